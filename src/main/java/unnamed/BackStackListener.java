/*
 * Reacts to fragment back-stack changes by animating the drawer toggle. When the toggle's d flag
 * already equals whether the fragment manager's d() is 0, it just enables the indicator. Otherwise
 * it starts a 300 ms decelerating animator, from 0 to 1 when the flag is set or 1 to 0 when clear,
 * stores it on the activity, and lets ToggleAnimatorListener set the final state.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

final class BackStackListener
  implements FragmentManager.OnBackStackChangedListener
{
  final HomeActivity activity;
  
  BackStackListener(HomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onBackStackChanged()
  {
    boolean indicatorEnabled = activity.drawerToggle.isDrawerIndicatorEnabled();
    boolean stackEmpty;
    if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
      stackEmpty = true;
    } else {
      stackEmpty = false;
    }
    if (indicatorEnabled != stackEmpty)
    {
      float start;
      if (indicatorEnabled) {
        start = 0.0F;
      } else {
        start = 1.0F;
      }
      float end;
      if (!indicatorEnabled) {
        end = 0.0F;
      } else {
        end = 1.0F;
      }
      activity.arrowAnimator = ValueAnimator.ofFloat(new float[] { start, end });
      activity.arrowAnimator.addUpdateListener(new ToggleAnimatorUpdateListener(this));
      activity.arrowAnimator.setInterpolator(new DecelerateInterpolator());
      activity.arrowAnimator.setDuration(300L);
      activity.arrowAnimator.addListener(new ToggleAnimatorListener(this, indicatorEnabled, stackEmpty));
      activity.arrowAnimator.start();
      return;
    }
    activity.setDrawerIndicatorEnabled(true);
  }
}
