/*
 * Passes load results from the ad view back to its slot. Success reports the slot as visible.
 * Failure clears the slot's started flag, so load() can run again, and reports it as hidden.
 */
package unnamed;

import android.view.View;

final class AdSlotLoadListener implements AdLoadListener {
    final AdSlot slot;

    AdSlotLoadListener(AdSlot slot) {
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(View adView) {
        if (slot.listener != null) {
            slot.listener.onVisibilityChanged(true);
        }
    }

    @Override
    public final void onAdFailed() {
        slot.started = false;
        if (slot.listener != null) {
            slot.listener.onVisibilityChanged(false);
        }
    }
}
