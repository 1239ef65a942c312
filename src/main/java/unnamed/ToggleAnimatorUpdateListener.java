/*
 * Passes each animated float, between 0 and 1, from BackStackListener's animator to the activity's
 * drawer toggle through onDrawerSlide.
 */
package unnamed;

import android.animation.ValueAnimator;

final class ToggleAnimatorUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final BackStackListener owner;
  
  ToggleAnimatorUpdateListener(BackStackListener owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    float position = ((Float)animator.getAnimatedValue()).floatValue();
    owner.activity.drawerToggle.onDrawerSlide(null, position);
  }
}
