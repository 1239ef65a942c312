/*
 * Relays premium-level broadcasts to the owning fragment's presenter as an ads toggle.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class PremiumLevelReceiver(private val fragment: PresenterListFragment<*>) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if ("action_premium_level_change".equals(intent.action, ignoreCase = true)) {
            // Ads stay enabled only while the user is not premium.
            fragment.presenter?.setAdsEnabled(!AdsConfig.isPremium())
        }
    }

}
