/*
 * Adapts the ExceptionReporter interface onto the controller, passing each exception with its
 * session provider, thread and send flag unchanged.
 */
package unnamed;

final class CrashListenerAdapter implements ExceptionReporter {
    final CrashController controller;

    CrashListenerAdapter(CrashController crashController) {
        this.controller = crashController;
    }

    @Override
    public final void reportException(SessionProvider sessionProvider, Thread thread, Throwable throwable, boolean sendFlag) {
        this.controller.reportException(sessionProvider, thread, throwable, sendFlag);
    }
}
