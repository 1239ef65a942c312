/*
 * Sends the account activity to its home screen once a Google API call completes, whatever status
 * it returns.
 */
package unnamed;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import elleria.ui.account.activity.ActivityAccount;

public final class AccountResultCallback implements ResultCallback<Status> {
    final ActivityAccount activity;

    public AccountResultCallback(ActivityAccount activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Status result) {
        activity.goToHome();
    }
}
