/*
 * Fetches the complete channel list off the main thread. It builds a Retrofit call for all
 * channels, using a projection derived from the context, and hands it to ResponseHelper, which
 * yields a LoaderResult.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import elleria.App;
import elleria.library.model.gson.channel.ChannelLite;
import retrofit2.Call;

public final class AllChannelsLoader extends AbstractLoader<LoaderResult<ArrayList<ChannelLite>>> {
	public AllChannelsLoader(Context context) {
		super(context);
	}

	@Override
	public final LoaderResult<ArrayList<ChannelLite>> loadInBackground() {
		getContext().getApplicationContext();

		// The projection comes from ChannelLite, so the server returns only the fields that class
		// chooses.
		Call<LoaderResult<ArrayList<ChannelLite>>> call = App.getComponent().getApiService().getAllChannels(ChannelLite.getProjection(getContext()));
		return ResponseHelper.executeForResult(getContext(), call);
	}
}
