/*
 * Background task that clears the guide database first, even when no ids are stored. It then sends
 * channel ids stored under the guidtv key to the API for conversion, and stores the ids it gets
 * back through updateGuide with a refresh.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import elleria.App;
import elleria.library.databases.GuideDb;
import retrofit2.Call;

public final class GuideSyncTask extends CompatAsyncTask {

    final Context context;

    public GuideSyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        GuideDb guideDb = new GuideDb(context);
        guideDb.clearGuides();

        final String channelIds = PreferenceHelper.getString(context, "guidtv");
        if (!TextUtils.isEmpty(channelIds)) {
            context.getApplicationContext();

            Call<JsonObject> call = App.getComponent().getApiService()
                    .convertChannelIds(channelIds);
            TaskResult<JsonObject> result = ResponseHelper.executeForResponse(context, call);

            if (result.isSuccessWithBody()) {
                // The key is removed only after a successful response with a body, so a failed
                // call leaves it for another run. A missing or null channels field still removes
                // the key and leaves the guide cleared.
                PreferenceHelper.remove(context, "guidtv");

                if (result.body.has("channels")) {
                    JsonElement channels = result.body.get("channels");
                    if (!(channels instanceof JsonNull)) {
                        BaseSession.updateGuide(context,
                                channels.getAsString(), null, true);
                    }
                }

            }
        }
        return null;
    }

}
