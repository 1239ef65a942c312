package unnamed;

import android.content.Context;

import elleria.App;

public final class ResetPasswordTask extends AbstractLoader<ErrorBody> {

    private final String email;

    public ResetPasswordTask(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    public final ErrorBody loadInBackground() {
        Context appContext = mContext.getApplicationContext();
        // No auth header is built; only the email is sent.
        ApiCall<ErrorBody> call = App.getComponent().accountApi().getResetPassword(email);
        return ResponseHelper.executeForResponse(mContext, call);
    }
}
