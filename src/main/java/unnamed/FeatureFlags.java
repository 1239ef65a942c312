package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Static feature switches; each of debug, preview and force also turns on when AppFlags.allEnabled
 * is set.
 */
public class FeatureFlags extends AppFlags {

    public static final Integer CODE_PRIMARY = 1339;
    public static final Integer CODE_PRIMARY_EXTENDED = 13391;
    public static final Integer CODE_SECONDARY = 1342;
    public static final Integer CODE_SHORT = 130;

    private static boolean debugFlag = false;
    private static boolean previewFlag = false;
    private static boolean testFlag = false;
    private static boolean forceFlag = false;
    private static boolean offlineFlag = false;
    private static boolean premiumFlag = false;


    public static boolean isDebugEnabled() {
        return AppFlags.allEnabled || debugFlag;
    }

    public static boolean isPreviewEnabled() {
        return AppFlags.allEnabled || previewFlag;
    }

    public static boolean isForceEnabled() {
        return AppFlags.allEnabled || forceFlag;
    }

    /**
     * Unlike the flags above, offline and premium ignore AppFlags.allEnabled.
     */
    public static boolean isOfflineEnabled() {
        return offlineFlag;
    }

    public static boolean isPremiumEnabled() {
        return premiumFlag;
    }

    /**
     * Whether the remote look (the themed operations of the init config) applies: not in offline
     * mode, which keeps the bundled look.
     */
    public static boolean isEnabled() {
        return !offlineFlag;
    }

    /**
     * The versionName of the installed package, or "" when the package manager does not know it.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
