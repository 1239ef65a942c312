/*
 * Mutable holder for a sorted set of files, ordered by File's pathname comparison.
 */
package unnamed;

import java.io.File;
import java.util.TreeSet;

public final class FileSet {
    public TreeSet<File> files;
}
