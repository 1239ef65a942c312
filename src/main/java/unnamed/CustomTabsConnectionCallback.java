package unnamed;

import android.support.customtabs.CustomTabsClient;

/**
 * Told when the Custom Tabs service connects and disconnects.
 */
public interface CustomTabsConnectionCallback {

    void onCustomTabsServiceConnected(CustomTabsClient client);

    void onCustomTabsServiceDisconnected();
}
