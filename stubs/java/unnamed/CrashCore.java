// Stands in for the crash-reporting SDK's core kit: starts the controller, the crash handler and the upload of earlier reports (no registry serves that SDK).
package unnamed;

import android.content.Context;

import java.io.File;

public final class CrashCore {
    final float delay;
    final ReportPolicy listener;
    final StreamInfo pinningInfo;
    final boolean disabled;
    Context context;
    MarkerFile marker;
    EventsKit analyticsLogger;
    CrashController controller;

    public CrashCore() {
        this(1.0f, null, null, false);
    }

    CrashCore(float delay, ReportPolicy listener, StreamInfoSource pinningInfo, boolean disabled) {
        this.delay = delay;
        this.listener = listener != null ? listener : new SingletonKey((byte) 0);
        this.pinningInfo = pinningInfo != null ? new StreamSource(pinningInfo) : null;
        this.disabled = disabled;
    }

    /** Opens this run's session and installs the crash handler; earlier sessions are sent in the background. */
    boolean initialize(Context context, EventsKit events) {
        if (disabled) {
            return false;
        }
        this.context = context;
        this.analyticsLogger = events;
        final File dir = new File(context.getFilesDir(), ".crash-kit");
        dir.mkdirs();
        this.marker = new MarkerFile("initialization_marker", new LogFileDirectory() {
            @Override
            public File getDirectory() {
                return dir;
            }
        });
        new AppMeasurementBridge(this).register();
        controller = new CrashController(this, dir, events);
        controller.openSession();
        controller.enableExceptionHandling();
        controller.executor.submit(new PriorityCallable(this));
        return true;
    }

    /** Runs on the kit's thread: closes the sessions of earlier runs and sends their reports. */
    Object initializeCore() throws Exception {
        new ShowCallable(this).call();
        try {
            SessionSettings settings = SettingsManager.INSTANCE.getSettings();
            controller.closeOpenSession(settings.record, true);
            controller.trimSessionFiles();
            controller.writeSessionRecord(settings.record.maxCompleteSessions);
            if (DeviceStatusChecker.isReportingEnabled(context) && !controller.submitReports(settings)) {
                controller.submitAllReports(settings);
            }
        } finally {
            new DeleteCallable(this).call();
        }
        return null;
    }

    void log(String tag, String message) {
        if (controller != null) {
            controller.executor.submit(new LogWriteTask(controller, System.currentTimeMillis(), tag + " " + message));
        }
    }

    void logException(Throwable throwable) {
        if (controller != null) {
            controller.writeNonFatal(Thread.currentThread(), throwable);
        }
    }
}
