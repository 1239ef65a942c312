package elleria;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric outside the test run: mvn -q test-compile exec:exec@launch
 * [-Ddeeplink=ctr://program/1] [-Dtablet=true]. Robolectric starts only inside its JUnit runner,
 * so this drives the runner.
 */
public final class Launch {

    public static void main(String[] args) {
        JUnitCore junit = new JUnitCore();
        junit.addListener(new StubServerListener());
        Result result = junit.run(Request.method(AppStart.class, Boolean.getBoolean("tablet") ? "startOnATablet" : "start"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves non-daemon threads behind
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
