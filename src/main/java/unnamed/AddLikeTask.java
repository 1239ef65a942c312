/*
 * Posts a like for one program in the background by sending {"programId": n} with the account's
 * auth header, and returns ResponseHelper.executeForResponse's TaskResult unchanged.
 */
package unnamed;

import com.google.gson.JsonObject;
import android.content.Context;

import elleria.App;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

public class AddLikeTask extends CompatAsyncTask<Void, Void, TaskResult<ErrorBody>> {

    private final Context context;

    private final TaskListener account;

    private final int programId;

    public AddLikeTask(final Context context, final TaskListener account, final int programId) {
        // Holding the application context rather than the caller's context keeps the task from
        // pinning an activity while the request runs.
        this.context = context.getApplicationContext();
        this.account = account;
        this.programId = programId;
    }

    @Override
    protected TaskResult<ErrorBody> doInBackground(Void... params) {
        JsonObject json = new JsonObject();
        // The id is sent as given with no positive check, so 0 or a negative id is posted too.
        json.addProperty("programId", programId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Context appContext = context.getApplicationContext();
        Call<ErrorBody> call = App.getComponent().accountApi().postAddLike(ResponseHelper.buildAuthHeader(account, false), body);
        return ResponseHelper.executeForResponse(context, call);
    }
}
