/*
 * Supplies the current SessionSettings, as passed on to ExceptionReporter.
 */
package unnamed;

interface SessionProvider {
    public SessionSettings getSession();
}
