/*
 * Routes the broadcasts that BaseMenuFragment registers in onViewCreated, and unregisters in
 * onDestroyView, to the matching refresh on that fragment.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ContentChangeReceiver extends BroadcastReceiver {
    final BaseMenuFragment fragment;

    ContentChangeReceiver(BaseMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // A null action maps to the empty string, because switching on a null String throws;
        // unknown actions do nothing.
        switch (intent.getAction() == null ? "" : intent.getAction()) {
            // Premium, login, logout and navigation changes reload the menu items through the
            // loader.
            case "action_premium_level_change":
            case "action_login":
            case "action_logout":
            case "action-navigation-change":
                // Reload menu
                this.fragment.restartLoader();
                break;
            case "action-operation-change":
                // Re-apply style to the menu
                this.fragment.updateTheme();
                break;
            case "action-drawer-badge-change":
                this.fragment.menuAdapter.notifyDataSetChanged();
                break;
        }
    }
}
