/*
 * Writes one timestamped message to the controller's current log sink when called. It does this
 * only while the controller's isReady() returns false, and it always returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

final class LogWriteTask implements Callable<Void> {
    final CrashController controller;
    final long timestamp;
    final String message;

    LogWriteTask(CrashController crashController, long timestamp, String message) {
        this.controller = crashController;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public final /* synthetic */ Void call() throws Exception {
        if (!this.controller.isReady()) {
            this.controller.userLogManager.currentSink.writeLog(this.timestamp, this.message);
        }
        return null;
    }
}
