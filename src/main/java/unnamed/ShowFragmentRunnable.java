package unnamed;

import android.support.v4.app.Fragment;

/**
 * The menu choice queued while the drawer closes: shows its fragment as the new content, which
 * clears the back stack, and frees the queue for the next choice.
 */
final class ShowFragmentRunnable implements Runnable {

    final HomeActivity activity;

    final Fragment fragment;

    ShowFragmentRunnable(HomeActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        activity.pendingDrawerAction = null;
        if (!activity.isFinishing()) {
            activity.showFragment(fragment, false, true);
        }
    }
}
