package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.List;

/**
 * Phone / 7" / 9" / 10" classification of the device from its smallest screen width, and the
 * screen measures that layouts and routing read.
 */
public enum DeviceType {
    Smartphone,
    Tab_7,
    Tab_9,
    Tab_10;

    public boolean isTablet() {
        return this != Smartphone;
    }

    /**
     * 9" and 10" tablets, which show lists and details side by side.
     */
    public boolean isLargeScreen() {
        return this == Tab_9 || this == Tab_10;
    }

    public static DeviceType getDeviceType(Context context) {
        int smallestWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
        if (smallestWidth >= 800) {
            return Tab_10;
        } else if (smallestWidth >= 720) {
            return Tab_9;
        } else if (smallestWidth >= 600) {
            return Tab_7;
        }
        return Smartphone;
    }

    public static boolean isTablet(Context context) {
        return isTablet(context.getResources());
    }

    public static boolean isTablet(Resources resources) {
        return resources.getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPixels(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeight(context.getResources());
    }

    public static int getStatusBarHeight(Resources resources) {
        return getSystemDimension(resources, "status_bar_height");
    }

    /**
     * Height of the navigation bar at the bottom of the screen, 0 where the bar is at the side.
     */
    public static int getNavigationBarHeight(Resources resources) {
        boolean portrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (!portrait && !isTablet(resources)) {
            return 0;
        }
        return getSystemDimension(resources, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
    }

    /**
     * Width of the navigation bar when a landscape phone shows it at the side, else 0.
     */
    public static int getNavigationBarWidth(Resources resources) {
        boolean landscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return landscape && !isTablet(resources) ? getSystemDimension(resources, "navigation_bar_width") : 0;
    }

    /**
     * Space under the status bar where content starts in a translucent window.
     */
    public static int getTopOffset(Activity activity) {
        TypedValue value = new TypedValue();
        int actionBarSize = 0;
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
        }
        return getStatusBarHeight(activity) + actionBarSize;
    }

    /**
     * Width of the screen in dp.
     */
    public static int getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static AppState getAppState(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                activityManager == null ? null : activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                            ? AppState.Foreground : AppState.Background;
                }
            }
        }
        return AppState.NotRunning;
    }

    private static int getSystemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether the app has a visible process.
     */
    public enum AppState {
        Foreground,
        Background,
        NotRunning;

        public boolean isRunning() {
            return this == Foreground;
        }
    }
}
