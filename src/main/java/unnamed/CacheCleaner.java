/*
 * Deletes the HTTP cache and the app's internal and external cache directories, optionally only
 * once they have grown past a size limit. Sizes are measured by walking both directories, and both
 * the walk and the deletion recurse into subdirectories.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;

import elleria.App;

public final class CacheCleaner {
    public static synchronized void clearCache(Context context, boolean checkSize) {
        boolean flag = false;
        // getCacheSize returns KiB, and shifting left by 10 multiplies by 1024 back to bytes; the
        // limit 20971520 is 20 × 1024 × 1024. Below it nothing is cleared, and with checkSize
        // false the clear always runs.
        if (checkSize && getCacheSize(context) << 10 < 20971520L)
            flag = true;
        if (!flag) {// true if app cache needs to be cleared
            clearAppCache(context);
            clearCacheDirs(context);
        }
    }

    /**
     * An IOException from evictAll is swallowed, and nothing is evicted when
     * AppFlags.cacheDisabled is set.
     */
    private static synchronized void clearAppCache(Context context) {
        try {
            if (!AppFlags.cacheDisabled) {
                context.getApplicationContext();
                final okhttp3.Cache cache = App.getComponent().cacheManager;
                if (cache != null) {
                    cache.evictAll();
                }
            }
        } catch (IOException iOException) {
        }
    }

    /**
     * The cache directories themselves are deleted along with their contents; any exception
     * silently ends the method, so a failure on the external directory also skips the internal
     * one.
     */
    private static synchronized void clearCacheDirs(Context context) {
        try {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                deleteRecursive(cacheDir);
            }
            cacheDir = context.getCacheDir();
            if (cacheDir != null) {
                deleteRecursive(cacheDir);
            }
        } catch (Exception ignored) {
            // NOOP
        }
    }

    /**
     * Stops at the first child that cannot be deleted and returns false, leaving the rest in
     * place; a path that is neither file nor directory also returns false.
     */
    private static boolean deleteRecursive(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String dirName : children) {
                if (!deleteRecursive(new File(dir, dirName)))
                    return false;
            }
            return dir.delete();
        } else if (dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    public static long getCacheSize(Context context) {
        long size = 0;

        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null)
            size += getDirSize(cacheDir);

        cacheDir = context.getCacheDir();
        if (cacheDir != null)
            size += getDirSize(cacheDir);

        // Integer division truncates, so 1500 bytes report as 1 KiB.
        return size / 1024;
    }

    private static long getDirSize(File dir) {
        if (!dir.exists())
            return 0;
        long result = 0;
        // listFiles returns null on an I/O error, which counts as zero bytes.
        File[] fileList = dir.listFiles();
        if (fileList != null) {
            for (File aFileList : fileList) {
                if (aFileList.isFile())
                    result += aFileList.length();
                else if (aFileList.isDirectory()) {
                    result += getDirSize(aFileList);
                }
            }
        }
        return result;
    }
}
