// Stands in for the crash-reporting SDK's network check made before reports are sent (no registry serves that SDK).
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class DeviceStatusChecker {
    /** Reports go out only while a network is connected. */
    static boolean isReportingEnabled(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
