/*
 * Posted from AccountInfoFragment after a failed account load to put the login fragment into
 * MainActivity; the activity must be a MainActivity.
 */
package unnamed;

import android.app.Activity;

import elleria.ui.main.MainActivity;

final class ShowHomeRunnable implements Runnable {
    final AccountInfoFragment fragment;
    final Activity activity;

    ShowHomeRunnable(AccountInfoFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((MainActivity) this.activity).showFragment(new LoginFragment(), false, true);
    }
}
