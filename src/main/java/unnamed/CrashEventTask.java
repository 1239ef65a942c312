/*
 * Records one crash as a Callable. It writes a crash event into the current session's
 * "SessionCrash" file, may log a fatal analytics event, then closes and trims sessions and decides
 * whether reports are submitted. The date, thread and throwable are captured when the task is
 * built, while the session settings are read from the provider only after the crash file is done.
 * Failures while writing the crash event are swallowed, so the later steps still run.
 */
package unnamed;

import android.os.Bundle;

import java.util.Date;
import java.util.concurrent.Callable;

final class CrashEventTask implements Callable<Void> {
    final CrashController controller;
    final Date date;
    final Thread thread;
    final Throwable throwable;
    final SessionProvider sessionProvider;
    final boolean isUnhandled;

    CrashEventTask(CrashController crashController, Date date, Thread thread, Throwable throwable, SessionProvider sessionProvider, boolean isUnhandled) {
        this.controller = crashController;
        this.date = date;
        this.thread = thread;
        this.throwable = throwable;
        this.sessionProvider = sessionProvider;
        this.isUnhandled = isUnhandled;
    }

    @Override
    public final /* synthetic */ Void call() throws Exception {
        // Delegates to writeCrash, whose result is always null.
        return writeCrash();
    }

    private Void writeCrash() throws Exception {
        SessionRecord record;
        SessionFlags flags;
        this.controller.components.analyticsLogger.log();
        CrashController crashController = this.controller;
        ProtoOutputStream output = null;
        SessionFile sessionFile = null;
        try {
            String sessionId = crashController.getCurrentSessionId();
            // With no current session no crash file is written, but the analytics, close, trim and
            // submit steps below still run.
            if (sessionId != null) {
                CrashController.logSessionEvent(sessionId, this.throwable.getClass().getName());
                sessionFile = new SessionFile(crashController.getFilesDir(), sessionId + "SessionCrash");
                output = ProtoOutputStream.newInstance(sessionFile);
                crashController.writeSessionEvent(output, this.date, this.thread, this.throwable, "crash", true);
            }
        } catch (Exception e) {
            // writing the crash event is best-effort
        } finally {
            // Runs in the finally block, so the stream is flushed and the file closed even when
            // writing threw; the flush comes first so buffered data reaches the file before it
            // closes.
            IoUtils.flushQuietly(output);
            IoUtils.closeQuietly(sessionFile);
        }
        SessionSettings session = this.sessionProvider.getSession();
        if (session != null) {
            record = session.record;
            flags = session.flags;
        } else {
            record = null;
            flags = null;
        }
        // With no settings the event is always published. Example: flags.isUnhandled false and an
        // isUnhandled argument of false skip the analytics event.
        boolean shouldPublishCrash = flags != null ? flags.isUnhandled : true;
        if (shouldPublishCrash || this.isUnhandled) {
            CrashController controller = this.controller;
            long time = this.date.getTime();
            // The fatal event is sent only outside debug builds and only when an analytics client
            // is present.
            if (!CrashController.isDebugBuild() && controller.analytics != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("_r", 1);
                bundle.putInt("fatal", 1);
                bundle.putLong("timestamp", time);
                controller.analytics.logEvent("clx", "_ae", bundle);
            }
        }
        this.controller.closeOpenSession(record, false);
        this.controller.trimSessionFiles();
        // maxCompleteSessions is passed on only when settings were found; closing and trimming run
        // either way.
        if (record != null) {
            this.controller.writeSessionRecord(record.maxCompleteSessions);
        }
        new DeviceStatusChecker();
        // Returns early when reporting is disabled for the device context or when submitReports
        // returns true; only otherwise is submitAllReports called, with the same settings.
        if (!DeviceStatusChecker.isReportingEnabled(this.controller.components.context) || this.controller.submitReports(session)) {
            return null;
        }
        this.controller.submitAllReports(session);
        return null;
    }
}
