// Stands in for the crash-reporting SDK's per-session metadata files (user.meta, keys.meta) (no registry serves that SDK).
package unnamed;

import java.io.File;

final class SessionFileStore {
    final File directory;

    SessionFileStore(File directory) {
        this.directory = directory;
    }

    File getSessionFile(String sessionId) {
        return new File(directory, sessionId + "user.meta");
    }
}
