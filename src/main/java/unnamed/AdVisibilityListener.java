/*
 * Turns slot visibility events into changes on a container view. Each change is posted to the
 * activity's UI thread as a VisibilityRunnable, and a null container makes every event a no-op.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

final class AdVisibilityListener implements AdSlotListener {
    final ViewGroup container;
    final Activity activity;

    AdVisibilityListener(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    @Override
    public final void onVisibilityChanged(boolean shouldBeVisible) {
        if (container != null) {
            activity.runOnUiThread(new VisibilityRunnable(this, shouldBeVisible));
        }
    }
}
