package unnamed;

import android.content.Context;

import java.util.ArrayList;

import elleria.App;
import elleria.library.model.gson.channel.ChannelLite;

public final class AllChannelsLoader extends AbstractLoader {
	public AllChannelsLoader(Context context) {
		super(context);
	}

	@Override
	public final LoaderResult<ArrayList<ChannelLite>> loadInBackground() {
		// The return value is discarded, so this line has no effect.
		context.getApplicationContext();

		// The projection limits which channel fields the API returns.
		ApiCall<LoaderResult<ArrayList<ChannelLite>>> call = App.getComponent().getApiService().getAllChannels(ChannelLite.getProjection(context));
		return ResponseHelper.executeForResult(context, call);
	}
}
