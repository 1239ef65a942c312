package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The group of devices the app ships on inside the system image (preinstalled by a device maker),
 * where AdsConfig shows no ads.
 */
public final class MobileDeviceUtils {

    public static boolean isOnMobileDevices(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
