/*
 * Asks the account API to reset the password for an e-mail address. The address is passed straight
 * to getResetPassword without an auth header, and ResponseHelper.executeForResponse's result is
 * returned.
 */
package unnamed;

import android.content.Context;

import elleria.App;
import retrofit2.Call;

public final class ResetPasswordTask extends AbstractLoader<TaskResult<ErrorBody>> {

    private final String email;

    public ResetPasswordTask(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    public final TaskResult<ErrorBody> loadInBackground() {
        Context appContext = getContext().getApplicationContext();
        Call<ErrorBody> call = App.getComponent().accountApi().getResetPassword(email);
        return ResponseHelper.executeForResponse(getContext(), call);
    }
}
