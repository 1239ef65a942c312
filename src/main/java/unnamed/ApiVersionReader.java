/*
 * Reads a version string from the application's manifest meta-data for a given package, under one
 * fixed key, and hands it out through VersionProvider.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

final class ApiVersionReader
implements VersionProvider {
    private final Context context;
    private final String packageName;

    public ApiVersionReader(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final String getVersion() {
        PackageManager packageManager = this.context.getPackageManager();
        // Stays null when the package has no meta-data bundle or the key is absent.
        String version = null;
        try {
            // Without GET_META_DATA, metaData is null.
            Bundle bundle = packageManager.getApplicationInfo(this.packageName, PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                version = bundle.getString("io.fabric.unity.crashlytics.version");
            }
        }
        catch (Exception exception) {
        }
        // Any lookup failure, such as an unknown package name, has been swallowed by the empty
        // catch above, so the caller simply gets null.
        return version;
    }
}
