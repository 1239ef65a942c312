/*
 * Unregisters a banner's dismiss receiver from the local broadcast manager once the banner view
 * leaves its window, so dismiss broadcasts stop reaching a banner that is no longer displayed.
 */
package com.batch.android.messaging;

import android.view.View;

import android.support.v4.content.LocalBroadcastManager;

class AttachStateListener implements View.OnAttachStateChangeListener {

    final MessageBanner banner;

    AttachStateListener(MessageBanner banner) {
        this.banner = banner;
    }

    //region - AttachStateChangeListener
    @Override
    public void onViewAttachedToWindow(View v) {
        // Dont care
    }

    /**
     * Attaching needs no handling here because MessageBanner.show registers the receiver itself.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unregister when detached
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(banner.context);
        localBroadcast.unregisterReceiver(banner.dismissReceiver);
    }
    //endregion
}
