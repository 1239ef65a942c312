package unnamed;

import android.view.View;

/**
 * When the system bars come back (a tap on the full-screen video), the action bar comes with them
 * and everything is hidden again after 3 s.
 */
final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final BrightcovePlayerActivity activity;

    SystemUiVisibilityListener(BrightcovePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.setActionBarVisible(true);
            activity.scheduleUiHide(3000);
        }
    }
}
