/*
 * Static helpers that start view animations. fadeIn makes the view visible first and then fades it
 * in. fadeOut fades the view and hides it through HideOnAnimationEnd when the animation ends.
 * shake jiggles the view sideways.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

@SuppressWarnings("unused")
public class AnimationHelper {
    public static void fadeIn(View view, long durationMillis) {
        if(null == view) return;
        final Context cx = view.getContext();
        final Animation fadeIn = AnimationUtils.loadAnimation(cx, android.R.anim.fade_in);
        fadeIn.setDuration(durationMillis);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        view.setVisibility(View.VISIBLE);
        view.startAnimation(fadeIn);
    }

    /**
     * The view stays visible while it fades and becomes GONE only when the animation ends. A null
     * view does nothing.
     */
    public static void fadeOut(View view, long durationMillis) {
        if(null == view) return;
        final Context cx = view.getContext();
        final Animation fadeOut = AnimationUtils.loadAnimation(cx, android.R.anim.fade_out);
        fadeOut.setDuration(durationMillis);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setAnimationListener(new HideOnAnimationEnd(view));
        view.startAnimation(fadeOut);
    }

    /**
     * The view moves from 0 to 10 px along x, and CycleInterpolator(8) turns that into 8
     * back-and-forth swings over 500 ms. There is no null check, so the view must not be null.
     */
    public static void shake(View view) {
        final TranslateAnimation translate = new TranslateAnimation(0, 10, 0, 0);
        final CycleInterpolator cycle = new CycleInterpolator(8);
        translate.setInterpolator(cycle);
        translate.setDuration(500);
        view.startAnimation(translate);
    }
}
