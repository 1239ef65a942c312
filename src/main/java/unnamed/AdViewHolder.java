/*
 * Holds one ad row: a FrameLayout or CardView into which bindAd moves the ad slot's view, making
 * that slot the adapter's current ad. As the slot's listener, it receives visibility changes and
 * applies them on the UI thread through SetVisibilityRunnable.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdViewHolder extends RecyclerView.ViewHolder implements AdSlotListener {
    final AdInterleavedAdapter adRow;
    FrameLayout container;

    AdViewHolder(AdInterleavedAdapter adInterleavedAdapter, FrameLayout frameLayout) {
        super(frameLayout);
        this.adRow = adInterleavedAdapter;
        this.container = frameLayout;
        this.container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public final void bindAd(AdSlot adSlot) {
        View view = adSlot.adView;
        // A container still showing another slot's view is emptied, so it holds at most one ad.
        if (this.container.getChildAt(0) != view) {
            this.container.removeAllViews();
        }
        if (this.container.getChildCount() == 0) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // An Android view can have only one parent, so the ad view is detached from any other
            // row before it is added here.
            if (!(parent == null || parent == this.container)) {
                parent.removeView(view);
            }
            this.container.addView(view);
            view.setLayoutParams((FrameLayout.LayoutParams) view.getLayoutParams());
        }
        this.adRow.currentAd = adSlot;
        this.adRow.currentAd.listener = this;
        // The slot loads and resumes only while the adapter is visible; otherwise it stays paused
        // until setVisible or resumeAds.
        if (this.adRow.visible) {
            this.adRow.currentAd.load();
            this.adRow.currentAd.adView.resume();
            return;
        }
        this.adRow.currentAd.adView.pause();
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        Activity activity = (Activity) this.adRow.activityRef.get();
        // If the activity is gone, the change is dropped; otherwise it is posted to the UI thread,
        // where view changes must run.
        if (activity != null) {
            activity.runOnUiThread(new SetVisibilityRunnable(this, visible));
        }
    }
}
