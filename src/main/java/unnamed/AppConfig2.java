package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Run-time checks shared by the HTTP layer and the views that react to it.
 */
public final class AppConfig2 {

    /**
     * HTTP errors go to the crash kit except in debug runs.
     */
    public static boolean isReportingEnabled(Context context) {
        return !FeatureFlags.isDebugEnabled();
    }

    /**
     * A socket timeout says more about the user's network than about the servers: not reported.
     */
    public static boolean shouldIgnoreTimeouts(Context context) {
        return true;
    }

    /**
     * True when the active network is connected (or connecting).
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
