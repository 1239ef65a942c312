package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the Unity Crashlytics version from the app's manifest meta-data.
 */
final class ApiVersionReader
implements VersionProvider {
    private final Context context;
    private final String packageName;

    public ApiVersionReader(Context context, String string) {
        this.context = context;
        this.packageName = string;
    }

    @Override
    public final String getVersion() {
        PackageManager packageManager = this.context.getPackageManager();
        String string = null;
        try {
            // Flag 128 is GET_META_DATA; without it metaData is null.
            Bundle bundle = packageManager.getApplicationInfo(this.packageName, 128).metaData;
            if (bundle != null) {
                string = bundle.getString("io.fabric.unity.crashlytics.version");
            }
        }
        catch (Exception exception) {
        }
        // Null when the package, meta-data or key is missing.
        return string;
    }
}
