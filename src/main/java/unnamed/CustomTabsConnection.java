/*
 * Forwards service connection events to a callback held through a weak reference, so the open
 * connection does not keep the callback from being collected.
 */
package unnamed;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * The connection to the Custom Tabs service; passes its events to the callback while the callback
 * is alive.
 */
public final class CustomTabsConnection extends CustomTabsServiceConnection {

    /**
     * Once the callback is collected, both events are dropped without notice.
     */
    private final WeakReference<CustomTabsConnectionCallback> callback;

    public CustomTabsConnection(CustomTabsConnectionCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        // The referent is read once into a local so it cannot be cleared between the null check
        // and the call.
        CustomTabsConnectionCallback listener = callback.get();
        if (listener != null) {
            listener.onCustomTabsServiceConnected(client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        CustomTabsConnectionCallback listener = callback.get();
        if (listener != null) {
            listener.onCustomTabsServiceDisconnected();
        }
    }
}
