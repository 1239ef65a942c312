/*
 * Shows or collapses an ad row's container; AdViewHolder posts it to the UI thread.
 */
package unnamed;

import android.view.View;

final class SetVisibilityRunnable implements Runnable {
    final AdViewHolder holder;
    final boolean visible;

    SetVisibilityRunnable(AdViewHolder adViewHolder, boolean visible) {
        this.holder = adViewHolder;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // GONE is used rather than INVISIBLE so a hidden ad takes no space, and requestLayout then
        // updates the row's size.
        this.holder.container.setVisibility(this.visible ? View.VISIBLE : View.GONE);
        this.holder.container.requestLayout();
    }
}
