/*
 * Loads the list of channel sections in the background. The request type is either a title built
 * from the channel list or a fixed string resource. The call goes through
 * ResponseHelper.executeForResult, and its data is returned only when the result is successful.
 */
package unnamed;

import elleria.R;

import android.content.Context;

import java.util.ArrayList;

import elleria.App;
import retrofit2.Call;

public class PackageLoadTask extends CompatAsyncTask<Void, Void, ArrayList<ChannelSection>> {

    protected Context mContext;

    private final boolean mWithoutChannels;

    public PackageLoadTask(Context context) {
        // default: include all channels list
        this(context, false);
    }

    public PackageLoadTask(final Context context, final boolean withoutChannelsList) {
        mContext = context.getApplicationContext();
        mWithoutChannels = withoutChannelsList;
    }

    @Override
    protected ArrayList<ChannelSection> doInBackground(Void... params) {
        final Context appContext = mContext.getApplicationContext();
        String type;
        // mWithoutChannels is false by default, as set by the one-argument constructor, which
        // selects the built channel title.
        if (!mWithoutChannels) {
            type = ChannelSection.buildChannelTitle(mContext);
        } else {
            type = mContext.getString(R.string.send_package_without_list_of_channels);
        }
        Call<LoaderResult<ArrayList<ChannelSection>>> call = App.getComponent().getApiService().getPackageList(type);
        LoaderResult<ArrayList<ChannelSection>> result = ResponseHelper.executeForResult(mContext, call);
        if (result.isSuccessful()) {
            return result.getData();
        }
        // Any unsuccessful result yields a new empty list instead of null.
        return new ArrayList<ChannelSection>();
    }
}
