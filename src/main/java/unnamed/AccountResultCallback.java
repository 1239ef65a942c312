package unnamed;

import elleria.ui.account.activity.ActivityAccount;

public final class AccountResultCallback implements ApiResultCallback {
    final ActivityAccount activity;

    public AccountResultCallback(ActivityAccount activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {
        activity.goToHome();
    }
}
