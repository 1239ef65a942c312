// Stands in for the support library's multidex installer internals (MultiDex keeps them private).
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

/**
 * Loads the secondary dex files of VMs without native multidex. Every VM since ART (and the one
 * Robolectric runs) loads all dex files itself, so {@link #vmMultidexCapable} is true and install
 * is never needed; on an older VM it refuses, as this build ships one dex.
 */
final class MultiDexInstaller {
    static final boolean vmMultidexCapable = isVmMultidexCapable(System.getProperty("java.vm.version"));

    /** ART reports VM version 2.0 or later; the JVM is not Dalvik either. */
    static boolean isVmMultidexCapable(String vmVersion) {
        if (!"Dalvik".equals(System.getProperty("java.vm.name"))) {
            return true;
        }
        try {
            return vmVersion != null && Integer.parseInt(vmVersion.split("\\.")[0]) >= 2;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static ApplicationInfo getApplicationInfo(Context context) {
        return context.getApplicationInfo();
    }

    static void install(Context context, File sourceApk, File dataDir, String secondaryFolderName, String prefsKeyPrefix) {
        throw new UnsupportedOperationException("No secondary dex files in " + sourceApk);
    }
}
