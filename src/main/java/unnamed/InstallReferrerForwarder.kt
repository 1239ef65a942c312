/*
 * Hands each received broadcast, unchanged, to two install-referrer receivers in turn: Google
 * Analytics campaign tracking first, then app measurement; the class is open for subclassing.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.analytics.CampaignTrackingReceiver
import com.google.android.gms.measurement.AppMeasurementInstallReferrerReceiver

open class InstallReferrerForwarder : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        CampaignTrackingReceiver().onReceive(context, intent)
        AppMeasurementInstallReferrerReceiver().onReceive(context, intent)
    }
}
