/*
 * Switches the fragment's ads off for premium users and on otherwise when the premium level
 * changes. The action is matched ignoring case, and nothing happens while the fragment has no
 * adapter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PremiumChangeReceiver extends BroadcastReceiver {
    final BaseAdFragment fragment;

    PremiumChangeReceiver(BaseAdFragment baseAdFragment) {
        this.fragment = baseAdFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("action_premium_level_change".equalsIgnoreCase(intent.getAction()) && this.fragment.adapter != null) {
            this.fragment.adapter.setAdsEnabled(!AdsConfig.isPremium());
        }
    }
}
