/*
 * Registers an e-mail alert for the account in the background. doInBackground builds a one-field
 * JSON body and posts it through accountApi with the account's auth header. It returns the
 * TaskResult from ResponseHelper.executeForResponse as is.
 */
package unnamed;

import com.google.gson.JsonObject;
import android.content.Context;

import elleria.App;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

public final class AddAlertEmailTask extends CompatAsyncTask<Void, Void, TaskResult<ErrorBody>> {

    private Context context;

    private TaskListener account;

    private String label;

    private int programId;

    public AddAlertEmailTask(final Context context, final TaskListener account, final String label, final int programId) {
        // Only the application context is kept, so a task that outlives its activity does not hold
        // on to that activity.
        this.context = context.getApplicationContext();
        this.account = account;
        this.label = label;
        this.programId = programId;
    }

    @Override
    protected final TaskResult<ErrorBody> doInBackground(Void... params) {
        JsonObject json = new JsonObject();
        // Exactly one key is sent. A positive programId wins, and any id of zero or below, such as
        // -1, sends the label instead.
        if (programId > 0) {
            json.addProperty("programId", programId);
        } else {
            json.addProperty("label", label);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Context appContext = context.getApplicationContext();
        Call<ErrorBody> call = App.getComponent().accountApi().postAddAlertEmail(ResponseHelper.buildAuthHeader(account, false), body);
        return ResponseHelper.executeForResponse(context, call);
    }
}
