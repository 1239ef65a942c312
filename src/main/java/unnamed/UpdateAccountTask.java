/*
 * Updates the account's name, and optionally its password, with an authenticated PUT through
 * accountApi.putAccount, returning ResponseHelper.executeForResponse's TaskResult.
 */
package unnamed;

import com.google.gson.JsonObject;
import android.content.Context;
import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

import elleria.App;

public final class UpdateAccountTask extends AbstractLoader<TaskResult<AlertSettings>> {

    private final TaskListener account;

    private final String name;

    private final String password;

    public UpdateAccountTask(Context context, TaskListener account, String name, String password) {
        super(context);
        this.account = account;
        this.name = name;
        this.password = password;
    }

    @Override
    public final TaskResult<AlertSettings> loadInBackground() {
        JsonObject object = new JsonObject();
        object.addProperty("name", name);
        // A null or empty password is left out of the body, so a name-only change sends just
        // {"name": ...}.
        if (!TextUtils.isEmpty(password)) {
            object.addProperty("password", password);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Context appContext = getContext().getApplicationContext();
        // The auth header comes from the current account with false as buildAuthHeader's flag, as
        // in the other account calls.
        Call<AlertSettings> call = App.getComponent().accountApi().putAccount(ResponseHelper.buildAuthHeader(account, false), body);
        return ResponseHelper.executeForResponse(getContext(), call);
    }
}
