/*
 * Owns the current user-log sink for a session. setSessionId closes the old sink, then either
 * keeps the shared no-op sink or opens a file sink named after the session inside the log
 * directory. flush and clearLog act on whichever sink is current. discardUnusedFiles deletes the
 * files in that directory whose session id is not in a keep set.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Set;

final class UserLogManager {
    private static final NoOpUserLog noOpSink = new NoOpUserLog((byte) 0);
    private final Context context;
    private final LogFileDirectory directoryProvider;
    UserLogSink currentSink;

    UserLogManager(Context context, LogFileDirectory logFileDirectory) {
        this(context, logFileDirectory, null);
    }

    UserLogManager(Context context, LogFileDirectory logFileDirectory, String sessionId) {
        this.context = context;
        this.directoryProvider = logFileDirectory;
        this.currentSink = noOpSink;
        this.setSessionId(sessionId);
    }

    /**
     * The old sink is closed first on every call. Nothing goes to a file when sessionId is null or
     * the CollectCustomLogs boolean resource is false; a missing resource counts as true.
     */
    final void setSessionId(String sessionId) {
        this.currentSink.closeSink();
        this.currentSink = noOpSink;
        if (sessionId == null) {
            return;
        }
        if (!IoUtils.getBooleanResource(this.context, "com.crashlytics.CollectCustomLogs", true)) {
            return;
        }
        this.setCurrentFile(this.fileForSession(sessionId));
    }

    final void flush() {
        this.currentSink.flushLog();
    }

    final void clearLog() {
        this.currentSink.deleteLog();
    }

    final void discardUnusedFiles(Set<String> sessionIdsToKeep) {
        // listFiles gives null when the directory is missing, and then nothing is deleted.
        File[] files = this.directoryProvider.getDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                // A name without ".temp" is used whole as the id. For
                // "crashlytics-userlog-abc.temp", the 20-character prefix and the suffix are cut
                // off, leaving "abc".
                int suffixIndex = fileName.lastIndexOf(".temp");
                // strip the "crashlytics-userlog-" prefix and ".temp" suffix to get the session id
                String sessionId = suffixIndex == -1 ? fileName : fileName.substring(20, suffixIndex);
                if (sessionIdsToKeep.contains(sessionId)) continue;
                file.delete();
            }
        }
    }

    private void setCurrentFile(File file) {
        this.currentSink = new FileUserLog(file);
    }

    /**
     * This name pattern pairs with the parsing in discardUnusedFiles, so changing the prefix here
     * means changing the length 20 used there.
     */
    private File fileForSession(String sessionId) {
        return new File(this.directoryProvider.getDirectory(), "crashlytics-userlog-" + sessionId + ".temp");
    }
}
