/*
 * Creates an account as a loader. loadInBackground posts the email, password and name plus a fixed
 * "source": "android" as JSON through accountApi.postAccount, and returns the TaskResult from
 * ResponseHelper.executeForResponse.
 */
package unnamed;

import com.google.gson.JsonObject;
import android.content.Context;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

import elleria.App;

public final class CreateAccountTask extends AbstractLoader<TaskResult<AlertSettings>> {

    private final String email;
    private final String password;
    private final String name;

    public CreateAccountTask(Context context, String email, String password, String name) {
        super(context);
        this.email = email;
        this.password = password;
        this.name = name;
    }

    @Override
    public final TaskResult<AlertSettings> loadInBackground() {
        JsonObject object = new JsonObject();
        object.addProperty("email", email);
        object.addProperty("password", password);
        object.addProperty("name", name);
        object.addProperty("source", "android");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Context appContext = getContext().getApplicationContext();
        // Unlike the other account calls, no auth header is sent here, and the credentials travel
        // only in the JSON body.
        Call<AlertSettings> call = App.getComponent().accountApi().postAccount(body);
        return ResponseHelper.executeForResponse(getContext(), call);
    }
}
