/*
 * Forwards animator start and end events to an AnimationHost: start goes to the host's listener,
 * end to onAnimationFinished. The mode is stored but these methods never read it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationListener extends AnimatorListenerAdapter {
  final AnimationHost host;
  final int mode;

  AnimationListener(final AnimationHost host, final int mode) {
    this.host = host;
    this.mode = mode;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    host.listener.onStart();
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    host.onAnimationFinished();
  }
}
