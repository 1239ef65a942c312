// Stands in for Firebase measurement's AppMeasurementInstallReferrerReceiver (not in play-services-measurement 17.0.0, the lowest served).
package com.google.android.gms.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Keeps the install referrer for measurement; with no measurement service here nothing is sent. */
public final class AppMeasurementInstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            context.getSharedPreferences("app_measurement", Context.MODE_PRIVATE).edit().putString("install_referrer", referrer).apply();
        }
    }
}
