package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Set;

/**
 * Holds the single active log sink; it is no-op when there is no session or logging is disabled.
 */
final class UserLogManager {
    /**
     * Shared stateless sink, so one instance does for every manager.
     */
    private static final NoOpUserLog noOpSink = new NoOpUserLog((byte) 0);
    private final Context context;
    private final LogFileDirectory directoryProvider;
    UserLogSink currentSink;

    UserLogManager(Context context, LogFileDirectory logFileDirectory) {
        this(context, logFileDirectory, null);
    }

    UserLogManager(Context context, LogFileDirectory logFileDirectory, String string) {
        this.context = context;
        this.directoryProvider = logFileDirectory;
        this.currentSink = noOpSink;
        this.setSessionId(string);
    }

    final void setSessionId(String string) {
        // The old sink is closed before it is replaced, so its file is released.
        this.currentSink.closeSink();
        this.currentSink = noOpSink;
        if (string == null) {
            return;
        }
        // Custom logs are on unless the resource turns them off.
        if (!IoUtils.getBooleanResource(this.context, "com.crashlytics.CollectCustomLogs", true)) {
            return;
        }
        this.setCurrentFile(this.fileForSession(string));
    }

    final void flush() {
        this.currentSink.flushLog();
    }

    final void clearLog() {
        this.currentSink.deleteLog();
    }

    /**
     * Deletes files in the log directory whose session id is not in the set to keep.
     */
    final void discardUnusedFiles(Set<String> set) {
        File[] arrfile = this.directoryProvider.getDirectory().listFiles();
        if (arrfile != null) {
            for (File file : arrfile) {
                String string = file.getName();
                int n = string.lastIndexOf(".temp");
                // strip the "crashlytics-userlog-" prefix and ".temp" suffix to get the session id
                String string2 = n == -1 ? string : string.substring(20, n);
                // Names without ".temp" are compared whole, so they are kept only if listed.
                if (set.contains(string2)) continue;
                file.delete();
            }
        }
    }

    private void setCurrentFile(File file) {
        this.currentSink = new FileUserLog(file);
    }

    private File fileForSession(String string) {
        String string2 = "crashlytics-userlog-" + string + ".temp";
        return new File(this.directoryProvider.getDirectory(), string2);
    }
}
