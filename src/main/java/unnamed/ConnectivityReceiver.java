/*
 * Broadcast receiver that updates a Reload from the current network state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import tv.zenbetix.library.customview.Reload;

public final class ConnectivityReceiver extends BroadcastReceiver {
    final Reload reload;

    public ConnectivityReceiver(final Reload reload) {
        super();
        this.reload = reload;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Broadcasts without extras are ignored.
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            final ConnectivityManager connMgr =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // An active, connected network calls setNotConnectedHidden(true) and stops there.
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    reload.setNotConnectedHidden(true);

                    return;
                }

                // setNotConnectedHidden(false) is called only when the broadcast reports no
                // connectivity at all. Other disconnected cases leave the Reload unchanged.
                if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    reload.setNotConnectedHidden(false);
                }
            }

        }
    }
}
