package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsService;

import java.util.List;

/**
 * Finds the browser that serves Custom Tabs: the default browser when it does, else the first
 * browser that does.
 */
public final class CustomTabsPackageResolver {

    private CustomTabsPackageResolver() {
    }

    /**
     * The package name, or null when no installed browser serves Custom Tabs.
     */
    public static String resolve(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultBrowser = pm.resolveActivity(browse, 0);
        List<ResolveInfo> browsers = pm.queryIntentActivities(browse, 0);
        String first = null;
        for (ResolveInfo info : browsers) {
            String packageName = info.activityInfo.packageName;
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName);
            if (pm.resolveService(service, 0) != null) {
                if (defaultBrowser != null && packageName.equals(defaultBrowser.activityInfo.packageName)) {
                    return packageName;
                }
                if (first == null) {
                    first = packageName;
                }
            }
        }
        return first;
    }
}
