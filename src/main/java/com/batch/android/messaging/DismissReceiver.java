/*
 * Local broadcast receiver that dismisses its banner, with animation and on the main thread, when
 * an intent carrying the dismiss-banner action arrives.
 */
package com.batch.android.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DismissReceiver extends BroadcastReceiver {

    final MessageBanner banner;

    DismissReceiver(MessageBanner banner) {
        super();
        this.banner = banner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Banners that are already dismissed and null intents are ignored.
        if (banner.dismissed || intent == null) {
            return;
        }


        String action = intent.getAction();

        if ("com.batch.android.messaging.DISMISS_BANNER".equalsIgnoreCase(action)) {
            banner.dismissOnMainThread(true);
        }
    }
}
