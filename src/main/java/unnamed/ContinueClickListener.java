/*
 * Continue button on the opt-in screen. With neither box checked it skips straight to the custom
 * guide promo; otherwise it starts loader 4455 so OptinLoaderCallback sends the choices first.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import elleria.ui.account.activity.ActivityCreateAccount;

final class ContinueClickListener implements View.OnClickListener {
    final OptinFragment fragment;

    ContinueClickListener(OptinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!this.fragment.optinMainCheck.isChecked() && !this.fragment.optinPartnerCheck.isChecked()) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null && activity instanceof ActivityCreateAccount) {
                ((ActivityCreateAccount) activity).replaceFragment(new CustomGuidePromoFragment());
            }
        } else {
            // Uses the same id 4455 that OptinLoaderCallback destroys when done.
            this.fragment.getLoaderManager().initLoader(4455, null, this.fragment.optinCallback);
        }

    }
}
