package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts standard session files and also any name containing SessionMissingBinaryImages.
 */
final class MissingBinaryImagesFilter implements FilenameFilter {
    MissingBinaryImagesFilter() {
    }

    @Override
    public final boolean accept(File file, String str) {
        return SessionFile.FILTER.accept(file, str) || str.contains("SessionMissingBinaryImages");
    }
}
