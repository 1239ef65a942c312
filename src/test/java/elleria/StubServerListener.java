package elleria;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import elleria.stubs.ServiceRoutes;
import elleria.stubs.StubServer;

/**
 * Starts the stub server before any test, so the app, created by Robolectric before each test,
 * talks to it from its first request (surefire and the start command register this listener).
 */
public final class StubServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        ServiceRoutes.useFor(StubServer.start());
    }
}
