package unnamed;

import android.content.Context;
import android.os.Bundle;

import elleria.App;

public final class GetAccountTask extends AbstractLoader<AlertSettings> {

    public final Bundle arguments;

    private final AccountCredentials account;

    private final boolean hashPassword;

    /**
     * Uses the given credentials and passes false as the hash flag.
     */
    public GetAccountTask(Context context, AccountCredentials account) {
        super(context);
        this.account = account;
        // Bundle.EMPTY keeps arguments non-null for this constructor.
        arguments = Bundle.EMPTY;
        hashPassword = false;
    }

    /**
     * Credentials are rebuilt from the bundle at load time; isHashed is passed on to
     * buildAuthHeader.
     */
    public GetAccountTask(Context context, Bundle args, boolean isHashed) {
        super(context);
        arguments = args;
        hashPassword = isHashed;
        account = null;
    }

    @Override
    public final AlertSettings loadInBackground() {
        AccountCredentials credentials;
        // A missing bundle key leaves the matching credential field null.
        if (account == null) {
            credentials = new AccountCredentials(mContext);
            credentials.email = arguments.getString("extra_email");
            credentials.passwordMd5 = arguments.getString("extra_password_md5");
            credentials.token = arguments.getString("extra_token");
            credentials.from = arguments.getString("extra_from");
        } else {
            credentials = account;
        }
        Context appContext = mContext.getApplicationContext();
        ApiCall<AlertSettings> call = App.getComponent().accountApi().getAccount(ResponseHelper.buildAuthHeader(credentials, hashPassword));
        return ResponseHelper.executeForResponse(mContext, call);
    }
}
