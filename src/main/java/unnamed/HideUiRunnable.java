/*
 * Hides the action bar and sets the window to low-profile fullscreen with a stable layout, so
 * content keeps its size as the bars go.
 */
package unnamed;

import android.view.View;

/**
 * Runnable to hide the ui in the player activity.
 */
final class HideUiRunnable implements Runnable {
    final BrightcovePlayerActivity activity;

    HideUiRunnable(BrightcovePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        activity.setActionBarVisible(false);

        View decorView = activity.getWindow().getDecorView();

        int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        decorView.setSystemUiVisibility(flags);
    }
}
