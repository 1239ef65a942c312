package unnamed;

import elleria.R;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TimeZone;

public final class AppConfig extends FeatureFlags {

    private static String appName = null;
    private static boolean initialized = false;

    private static TimeZone parisTimeZone = null;

    private static boolean firstLaunch = false;
    private static boolean tablet = false;

    /**
     * Request code of the custom guide's "add channels" screen.
     */
    public static final Integer requestCodeAddChannels = 4321;

    /**
     * Reads once, at application start, what the static getters below answer.
     */
    public static void init(Context context) {
        if (!initialized) {
            firstLaunch = PreferenceHelper.getInt(context, "pref_nb_launch") <= 0;
            tablet = DeviceType.isTablet(context);
            initialized = true;
        }
    }

    /**
     * Whether this start is the app's first, before any launch was recorded.
     */
    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    public static boolean isTablet() {
        return tablet;
    }

    public static long getBuildNumber(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The JSON object in the text, or null when the text is null or not a JSON object.
     */
    public static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Cached lists are fetched again whenever the network allows it.
     */
    public static boolean isRefreshNeeded(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * API errors are reported in release builds; debug builds log them only.
     */
    public static boolean isReportingEnabled(Context context) {
        return !isDebugEnabled();
    }

    /**
     * Time-outs are not worth a report while the device is offline.
     */
    public static boolean shouldIgnoreTimeouts(Context context) {
        return !isNetworkAvailable(context);
    }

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
