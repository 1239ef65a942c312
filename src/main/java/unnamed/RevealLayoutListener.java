/*
 * Plays the opening circular reveal of a BaseRevealActivity's content view on the first layout
 * pass that finds the view untagged. On every pass it refreshes revealRadius, which finish later
 * shrinks from. The view's tag is the shared flag that keeps the reveal to a single run.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

public final class RevealLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseRevealActivity activity;

    public RevealLayoutListener(BaseRevealActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // The radius is the longer side, for example 1800 for a 1000 by 1800 view.
        activity.revealRadius = Math.max(activity.contentView.getWidth(), activity.contentView.getHeight());
        // the tag marks a view that was already revealed
        boolean revealed = activity.contentView.getTag() != null;
        if (!revealed) {
            // first time, launch circular reveal (centered)
            if (activity.revealCenterX == 0) {
                // Zero counts as unset, so a preset center at x or y 0 is also replaced by the
                // middle of the view.
                activity.revealCenterX = activity.contentView.getWidth() / 2;
            }
            if (activity.revealCenterY == 0) {
                activity.revealCenterY = activity.contentView.getHeight() / 2;
            }
            // shift the center by the margins between the screen and the view
            int leftOffset = (activity.getResources().getDisplayMetrics().widthPixels - activity.contentView.getWidth()) / 2;
            int topOffset = (activity.getResources().getDisplayMetrics().heightPixels - activity.contentView.getHeight()) / 2;
            // Preset and default centers are shifted alike. On a 1080 by 1920 screen with that
            // 1000 by 1800 view, an unset center becomes 500, 900, and the offsets of 40 and 60
            // turn it into 460, 840.
            activity.revealCenterX -= leftOffset;
            activity.revealCenterY -= topOffset;

            Animator reveal = ViewAnimationUtils.createCircularReveal(
                    activity.contentView,
                    activity.revealCenterX,
                    activity.revealCenterY,
                    0.0f,
                    activity.revealRadius);

            reveal.setInterpolator(new AccelerateInterpolator());
            reveal.setDuration(300L);
            reveal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            activity.contentView.setVisibility(View.VISIBLE);

            // Setting the tag before starting keeps later layout passes, including one caused by
            // the visibility change, from starting a second reveal.
            activity.contentView.setTag(Boolean.TRUE);
            reveal.start();
        }
    }
}
