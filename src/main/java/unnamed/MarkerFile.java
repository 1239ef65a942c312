/*
 * Names a marker file inside the directory given by a LogFileDirectory, and can create that file
 * or resolve it for checks and deletion.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

final class MarkerFile {
    private final String name;
    private final LogFileDirectory directory;

    public MarkerFile(String name, LogFileDirectory directoryProvider) {
        this.name = name;
        this.directory = directoryProvider;
    }

    public final boolean create() {
        try {
            // createNewFile gives false when the file already exists, so a second create reports
            // false.
            return this.getFile().createNewFile();
        }
        catch (IOException iOException) {
            new StringBuilder().append("Error creating marker: ").append(this.name).toString();
            return false;
        }
    }

    /**
     * Resolved anew on each call, so it follows the directory provider's current answer.
     */
    final File getFile() {
        return new File(this.directory.getDirectory(), this.name);
    }
}
