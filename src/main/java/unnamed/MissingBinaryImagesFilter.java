/*
 * Accepts any name the SessionFile filter accepts, and also any name containing
 * "SessionMissingBinaryImages".
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class MissingBinaryImagesFilter implements FilenameFilter {
    MissingBinaryImagesFilter() {
    }

    @Override
    public final boolean accept(File dir, String name) {
        return SessionFile.FILTER.accept(dir, name) || name.contains("SessionMissingBinaryImages");
    }
}
