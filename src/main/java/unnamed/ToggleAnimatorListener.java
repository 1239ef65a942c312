/*
 * Sets the drawer indicator at the edges of BackStackListener's animation: enabled at start when
 * wasOpen is false, stackEmpty at the end, enabled on cancel. wasOpen holds the toggle's d flag
 * read before the animation began.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;

final class ToggleAnimatorListener
  extends AnimatorListenerAdapter
{
  final BackStackListener owner;
  
  final boolean wasOpen;
  
  final boolean stackEmpty;
  
  ToggleAnimatorListener(BackStackListener owner, boolean wasOpen, boolean stackEmpty)
  {
    this.owner = owner;
    this.wasOpen = wasOpen;
    this.stackEmpty = stackEmpty;
  }
  
  @Override
  public final void onAnimationCancel(Animator animator)
  {
    owner.activity.setDrawerIndicatorEnabled(true);
  }
  
  @Override
  public final void onAnimationEnd(Animator animator)
  {
    owner.activity.setDrawerIndicatorEnabled(stackEmpty);
  }
  
  @Override
  public final void onAnimationStart(Animator animator)
  {
    if (!wasOpen) {
      owner.activity.setDrawerIndicatorEnabled(true);
    }
  }
}
