/*
 * Paints the custom guide's bottom bar with each colour frame of a ValueAnimator, doing nothing
 * while that bar is null.
 */
package unnamed;

import android.animation.ValueAnimator;

final class BackgroundColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final CustomGuideFragment fragment;

	BackgroundColorUpdateListener(CustomGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		if (fragment.bottomBar != null) {
			// The animator must emit Integer colour values, or this cast fails.
			fragment.bottomBar.setBackgroundColor((Integer) animator.getAnimatedValue());
		}
	}
}
