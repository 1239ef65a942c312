package unnamed;

import android.content.Context;
import android.text.TextUtils;

import elleria.App;
import elleria.library.databases.GuideDb;

/**
 * Moves ids stored under the "guidtv" key to the current guide format through the API; the local
 * guide cache is cleared first.
 */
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
            // The returned value is not used.
            context.getApplicationContext();

            ApiCall<GsonObject> call = App.getComponent().getApiService()
                    .convertChannelIds(channelIds);
            ApiResult<GsonObject> result = ResponseHelper.executeForResponse(context, call);

            if (result.isSuccessWithBody()) {
                // The old key is removed only after a successful response, so a failed call is
                // retried on the next run.
                PreferenceHelper.remove(context, "guidtv");

                if (result.body.has("channels")) {
                    GsonElement channels = result.body.get("channels");
                    if (!(channels instanceof GsonNull)) {
                        // channels is read as one string of ids, as updateGuide expects.
                        BaseSession.updateGuide(context,
                                channels.getAsString(), null, true);
                    }
                }

            }
        }
        return null;
    }

}
