package unnamed;

import com.google.gson.JsonObject;
import android.content.Context;
import android.text.TextUtils;

import elleria.App;

public final class UpdateAccountTask extends AbstractLoader<AlertSettings> {

    private final AccountCredentials account;

    private final String name;

    private final String password;

    public UpdateAccountTask(Context context, AccountCredentials account, String name, String password) {
        super(context);
        this.account = account;
        this.name = name;
        this.password = password;
    }

    @Override
    public final AlertSettings loadInBackground() {
        JsonObject object = new JsonObject();
        // The name is always sent, even when null.
        object.addProperty("name", name);
        // A null or empty password leaves the key out, so the request changes the name alone.
        if (!TextUtils.isEmpty(password)) {
            object.addProperty("password", password);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Context appContext = mContext.getApplicationContext();
        ApiCall<AlertSettings> call = App.getComponent().accountApi().putAccount(ResponseHelper.buildAuthHeader(account, false), body);
        return ResponseHelper.executeForResponse(mContext, call);
    }
}
