package unnamed;

import elleria.R;

import android.content.Context;
import android.text.TextUtils;

import java.util.TimeZone;

public final class AppConfig extends FeatureFlags {

    private static String appName = null;
    private static boolean initialized = false;

    private static TimeZone parisTimeZone = null;

    /**
     * Loaded lazily from resources; an empty cached value is loaded again.
     */
    static public String getAppName(Context context) {
        if (TextUtils.isEmpty(appName)) {
            appName = context.getString(R.string.app_name);
        }
        return appName;
    }

    /**
     * The zone is looked up once and reused on every later call.
     */
    public static TimeZone getParisTimeZone() {
        if (null == parisTimeZone) {
            parisTimeZone = TimeZone.getTimeZone("Europe/Paris");
        }
        return parisTimeZone;
    }

}
