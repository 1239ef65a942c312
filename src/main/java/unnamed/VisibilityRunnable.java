/*
 * Applies a visibility result on the UI thread. Visible shows the container; otherwise the
 * container becomes GONE and takes no layout space.
 */
package unnamed;

import android.view.View;

final class VisibilityRunnable implements Runnable {
    final AdVisibilityListener listener;
    final boolean shouldBeVisible;

    VisibilityRunnable(AdVisibilityListener listener, boolean shouldBeVisible) {
        this.listener = listener;
        this.shouldBeVisible = shouldBeVisible;
    }

    @Override
    public final void run() {
        listener.container.setVisibility(shouldBeVisible ? View.VISIBLE : View.GONE);
    }
}
