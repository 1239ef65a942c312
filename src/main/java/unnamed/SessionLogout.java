/*
 * Logs the user out by removing the stored credentials and session preferences, dropping the
 * cached alert settings and sending a local action_logout broadcast.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;

public final class SessionLogout extends BaseSession {
    public static void logout(Context context) {
        Context applicationContext = context.getApplicationContext();
        // batchMode is set before the four removals, and a single commitEdits call follows them.
        PreferenceHelper.batchMode = true;
        PreferenceHelper.remove(applicationContext, "pass");
        PreferenceHelper.remove(applicationContext, "passMD5");
        PreferenceHelper.remove(applicationContext, "pref_token");
        PreferenceHelper.remove(applicationContext, "pref_connected_from");
        PreferenceHelper.commitEdits();
        BaseSession.alertSettings = null;
        // The broadcast goes out only after the preferences are committed and alertSettings is
        // cleared, so receivers run after the logout state is in place.
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(new Intent("action_logout"));
    }
}
