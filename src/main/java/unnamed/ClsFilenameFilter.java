/*
 * Accepts file names that contain the base name, except the exact "<base>.cls" name and names
 * ending in ".cls_temp". For base "abc", "abc.cls" is rejected, "abcX.cls" is accepted,
 * "abc.cls_temp" is rejected and "xyz.cls" is rejected.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class ClsFilenameFilter
implements FilenameFilter {
    private final String baseName;

    public ClsFilenameFilter(String string) {
        this.baseName = string;
    }

    @Override
    public final boolean accept(File file, String string) {
        if (string.equals(this.baseName + ".cls")) {
            return false;
        }
        return string.contains(this.baseName) && !string.endsWith(".cls_temp");
    }
}
