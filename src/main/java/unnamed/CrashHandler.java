/*
 * Uncaught-exception handler that reports the crash through an ExceptionReporter and then always
 * hands the throwable on to the previous default handler. inHandler stays true for the whole
 * report-and-delegate sequence, so other code holding the flag can tell that a crash is being
 * handled.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

final class CrashHandler
    implements Thread.UncaughtExceptionHandler {
    private final ExceptionReporter handlerHolder;
    private final SessionProvider contextProvider;
    private final boolean sendFlag;
    private final Thread.UncaughtExceptionHandler defaultHandler;
    final AtomicBoolean inHandler;

    public CrashHandler(ExceptionReporter exceptionReporter, SessionProvider sessionProvider, boolean bl, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.handlerHolder = exceptionReporter;
        this.contextProvider = sessionProvider;
        this.sendFlag = bl;
        this.defaultHandler = uncaughtExceptionHandler;
        this.inHandler = new AtomicBoolean(false);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        this.inHandler.set(true);
        try {
            this.handlerHolder.reportException(this.contextProvider, thread, throwable, this.sendFlag);
        }
        catch (Exception exception) {
        }
        finally {
            // Runs in finally so the previous handler sees the crash even when reporting throws.
            // The flag is cleared only after that handler returns.
            this.defaultHandler.uncaughtException(thread, throwable);
            this.inHandler.set(false);
        }
    }
}
