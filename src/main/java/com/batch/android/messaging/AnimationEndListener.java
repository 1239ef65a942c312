/*
 * Removes the banner's view from its parent when a MessageBanner fade-out animator finishes or is
 * cancelled, and ignores start and repeat.
 */
package com.batch.android.messaging;

import android.animation.Animator;

class AnimationEndListener implements Animator.AnimatorListener {

    final MessageBanner banner;

    AnimationEndListener(MessageBanner banner) {
        this.banner = banner;
    }

    //region AnimatorListener
    @Override
    public void onAnimationRepeat(Animator animation) {
        // Nothing
    }

    /**
     * Cancelling also removes the view, so a dismissed banner is not left on screen half-faded.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        banner.removeBannerView();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        banner.removeBannerView();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Nothing
    }
    //endregion
}
