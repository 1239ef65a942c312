/*
 * Relays a child drawable's invalidate, schedule and unschedule requests to the owning
 * AnimatedVectorDrawableCompat, so redraws and animation frames requested by the child run on the
 * owner.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;

final class DrawableCallbackForwarder implements Drawable.Callback {
    final AnimatedVectorDrawableCompat owner;

    DrawableCallbackForwarder(AnimatedVectorDrawableCompat owner) {
        this.owner = owner;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
            // The who argument is ignored, so any child that uses this callback makes the whole
            // owner redraw.
            this.owner.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
            this.owner.scheduleSelf(what, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
            this.owner.unscheduleSelf(what);
    }
}
