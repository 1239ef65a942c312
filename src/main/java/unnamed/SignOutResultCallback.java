package unnamed;

final class SignOutResultCallback implements ApiResultCallback {
    final AccountInfoFragment fragment;

    SignOutResultCallback(AccountInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ApiResult result) {
        this.fragment.showHome();
    }
}
