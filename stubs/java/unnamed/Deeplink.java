// Stands in for the entry point of the deep-link tracking SDK the settings screen keeps in step with
// the tracking opt-in (no registry serves it): it only keeps the opt-in it was given.
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import elleria.R;

public final class Deeplink {
    private static final Deeplink INSTANCE = new Deeplink();

    private boolean trackingOptIn = true;

    public static Deeplink getInstance() {
        return INSTANCE;
    }

    /** Reads the tracking opt-in of the settings (on when never set). */
    public void syncTrackingOptIn(Context context) {
        trackingOptIn = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_key_tracking), true);
    }
}
