/*
 * Supplies the directory where the log files and marker files here are kept.
 */
package unnamed;

import java.io.File;

public interface LogFileDirectory {
    public File getDirectory();
}
