/*
 * Runnable posted to the main looper that calls the banner's dismiss with the stored animation
 * flag.
 */
package com.batch.android.messaging;

class DismissRunnable implements Runnable {

    final MessageBanner banner;
    final boolean animated;

    DismissRunnable(MessageBanner banner, boolean animated) {
        this.banner = banner;
        this.animated = animated;
    }

    @Override
    public void run() {
        banner.dismiss(animated);
    }
}
