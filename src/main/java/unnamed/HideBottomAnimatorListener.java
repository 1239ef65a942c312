/*
 * Clears the behavior's current animator when an animation ends, so the behavior sees that no
 * animation is running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import elleria.library.layoutbehavior.HideBottomViewOnScrollBehavior;

public final class HideBottomAnimatorListener extends AnimatorListenerAdapter {
    final HideBottomViewOnScrollBehavior behavior;

    public HideBottomAnimatorListener(HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior) {
        this.behavior = hideBottomViewOnScrollBehavior;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // This runs for cancelled animations as well, because a cancelled Animator still calls
        // onAnimationEnd.
        this.behavior.currentAnimator = null;
    }
}
