// Stands in for the crash-reporting SDK's session file stream: written as NAME.cls_temp, renamed to NAME.cls when closed (no registry serves that SDK).
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

final class SessionFile extends FileOutputStream {
    /** Finished session files. */
    static final FilenameFilter FILTER = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(".cls");
        }
    };
    private final File temp;
    private final File target;
    private boolean closed;

    SessionFile(File dir, String name) throws IOException {
        this(new File(dir, name + ".cls_temp"), new File(dir, name + ".cls"));
    }

    private SessionFile(File temp, File target) throws IOException {
        super(temp);
        this.temp = temp;
        this.target = target;
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        flush();
        super.close();
        if (!temp.renameTo(target)) {
            throw new IOException("Could not rename " + temp + " to " + target);
        }
    }
}
