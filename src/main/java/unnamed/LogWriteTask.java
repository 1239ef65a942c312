package unnamed;

import java.util.concurrent.Callable;

/**
 * Appends one timestamped message to the current user log.
 */
final class LogWriteTask implements Callable<Void> {
    final CrashController controller;
    final long timestamp;
    final String message;

    LogWriteTask(CrashController crashController, long j, String str) {
        this.controller = crashController;
        this.timestamp = j;
        this.message = str;
    }

    @Override
    public final /* synthetic */ Void call() throws Exception {
        // Writes only while isReady() is false.
        if (!this.controller.isReady()) {
            UserLogManager userLogManager = this.controller.userLogManager;
            long j = this.timestamp;
            String str = this.message;
            userLogManager.currentSink.writeLog(j, str);
        }
        return null;
    }
}
