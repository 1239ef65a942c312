/*
 * Animation listener used by AnimationHelper.fadeOut to hide the view after its fade.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEnd implements Animation.AnimationListener {
    final View view;
    HideOnAnimationEnd(final View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {}
    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE also frees the view's layout space. fadeIn sets it back to VISIBLE.
        view.setVisibility(View.GONE);
    }
}
