package unnamed;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Play services availability as the application start asks for it: 0 (ConnectionResult.SUCCESS)
 * when Play services can be used.
 */
final class PlayServicesChecker {
    static final PlayServicesChecker instance = new PlayServicesChecker();

    int checkAvailability(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
