/*
 * Contract for reporting a thread's throwable, together with its session provider and a send flag.
 */
package unnamed;

interface ExceptionReporter {
    public void reportException(SessionProvider sessionProvider, Thread thread, Throwable throwable, boolean sendFlag);
}
