/*
 * Fetches the account with an auth header built either from a given TaskListener or, when none is
 * given, from credentials read out of a Bundle on each load. It returns
 * ResponseHelper.executeForResponse's result.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import retrofit2.Call;

import elleria.App;

public final class GetAccountTask extends AbstractLoader<TaskResult<AlertSettings>> {

    public final Bundle arguments;

    private final TaskListener account;

    private final boolean hashPassword;

    /**
     * With a known account the bundle goes unused, and buildAuthHeader receives false as its flag.
     */
    public GetAccountTask(Context context, TaskListener account) {
        super(context);
        this.account = account;
        arguments = Bundle.EMPTY;
        hashPassword = false;
    }

    public GetAccountTask(Context context, Bundle args, boolean isHashed) {
        super(context);
        arguments = args;
        hashPassword = isHashed;
        account = null;
    }

    @Override
    public final TaskResult<AlertSettings> loadInBackground() {
        TaskListener credentials;
        // A fresh TaskListener is filled from the extras on every load. Any missing key leaves its
        // field null.
        if (account == null) {
            credentials = new TaskListener(getContext());
            credentials.mail = arguments.getString("extra_email");
            credentials.passMd5 = arguments.getString("extra_password_md5");
            credentials.token = arguments.getString("extra_token");
            credentials.connectedFrom = arguments.getString("extra_from");
        } else {
            credentials = account;
        }
        Context appContext = getContext().getApplicationContext();
        Call<AlertSettings> call = App.getComponent().accountApi().getAccount(ResponseHelper.buildAuthHeader(credentials, hashPassword));
        return ResponseHelper.executeForResponse(getContext(), call);
    }
}
