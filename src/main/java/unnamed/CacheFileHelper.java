/*
 * Builds a File for a name under the app's cache directory.
 */
package unnamed;

import android.content.Context;

import java.io.File;

@SuppressWarnings("unused")
public class CacheFileHelper {
    private static final String EMPTY = ""
            , SLASH = "/";

    /**
     * The path is cacheDir + "/" + postfix. No file or directory is created.
     */
    public static File getCacheFile(Context cx, String postfix) {
        final String dir = cx.getCacheDir().getAbsoluteFile().toString()
                .concat(SLASH)
                .concat(postfix);
        return new File(dir);
    }
}
