/*
 * Runs when disabling auto sign-in completes and, whatever the status, returns the account screen
 * to login.
 */
package unnamed;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class SignOutResultCallback implements ResultCallback<Status> {
    final AccountInfoFragment fragment;

    SignOutResultCallback(AccountInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Status result) {
        this.fragment.showHome();
    }
}
