/*
 * Orders files by name in descending String order, by comparing the second name against the first.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

final class FileNameDescComparator implements Comparator<File> {
    FileNameDescComparator() {
    }

    @Override
    public final int compare(File first, File second) {
        return second.getName().compareTo(first.getName());
    }
}
