/*
 * Static helpers that register and unregister receivers with the app-local LocalBroadcastManager,
 * so these broadcasts stay inside the process.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Registers receivers for the app's local broadcasts.
 */
public final class BroadcastRegistrar {

    private BroadcastRegistrar() {
    }

    public static void registerAction(Context context, BroadcastReceiver receiver, String action) {
        registerActions(context, receiver, action);
    }

    /**
     * Every given action goes into one filter, so the receiver hears any of them; with no actions
     * the filter matches nothing.
     */
    public static void registerActions(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * Removes the receiver from every filter it was registered with.
     */
    public static void unregister(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
