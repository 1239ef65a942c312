// Stands in for Google Analytics' CampaignTrackingReceiver (play-services-analytics: its served jar lacks the API behind it).
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Keeps the install referrer of the store's INSTALL_REFERRER broadcast; the next hit carries it as campaign fields. */
public class CampaignTrackingReceiver extends BroadcastReceiver {
    static final String PREF_REFERRER = "install_referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer == null || !"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            return;
        }
        GoogleAnalytics.getInstance(context).preferences().edit().putString(PREF_REFERRER, referrer).apply();
    }
}
