package unnamed;

import android.content.Context;

import java.util.ArrayList;

import elleria.App;
import retrofit2.Call;

/**
 * The channel packages offered as starting points for a custom guide, each with its channels.
 */
public final class GuideListLoader extends AbstractLoader<LoaderResult<ArrayList<ChannelSection>>> {

	public GuideListLoader(Context context) {
		super(context);
	}

	@Override
	public final LoaderResult<ArrayList<ChannelSection>> loadInBackground() {
		Call<LoaderResult<ArrayList<ChannelSection>>> call = App.getComponent().getApiService()
				.getPackageList(ChannelSection.buildChannelTitle(getContext()));
		return ResponseHelper.executeForResult(getContext(), call);
	}
}
