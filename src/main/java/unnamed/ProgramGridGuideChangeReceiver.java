/*
 * Rebuilds the host's guide when the action_custom_guid_change broadcast arrives, but only while
 * selectedPackageId is -1. The action is matched case-insensitively, and a null action never
 * matches.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProgramGridGuideChangeReceiver extends BroadcastReceiver {
    final ProgramGridHostFragment fragment;

    ProgramGridGuideChangeReceiver(ProgramGridHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("action_custom_guid_change".equalsIgnoreCase(intent.getAction()) && fragment.selectedPackageId == -1) {
            fragment.loadGuide(true);
        }
    }
}
