/*
 * Accepts names that match CrashController.sessionIdPattern but are rejected by
 * CrashController.sessionFilter. The byte constructor only calls the private one.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class SessionFileNameFilter implements FilenameFilter {
    private SessionFileNameFilter() {
    }

    SessionFileNameFilter(byte b) {
        this();
    }

    @Override
    public final boolean accept(File file, String name) {
        return !CrashController.sessionFilter.accept(file, name) && CrashController.sessionIdPattern.matcher(name).matches();
    }
}
