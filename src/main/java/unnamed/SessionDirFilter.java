/*
 * Accepts only directories whose names are exactly 35 characters long.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class SessionDirFilter implements FileFilter {
    SessionDirFilter() {
    }

    @Override
    public final boolean accept(File file) {
        return file.isDirectory() && file.getName().length() == 35;
    }
}
