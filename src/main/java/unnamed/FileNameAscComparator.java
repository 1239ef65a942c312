/*
 * Orders files by their name alone, in ascending lexicographic String order, ignoring their parent
 * directories.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

final class FileNameAscComparator implements Comparator<File> {
    FileNameAscComparator() {
    }

    @Override
    public final int compare(File first, File second) {
        return first.getName().compareTo(second.getName());
    }
}
