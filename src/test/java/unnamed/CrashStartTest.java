package unnamed;

import static org.junit.Assert.assertTrue;

import elleria.AppDriver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashStartTest {

    /** The kit the start builds: a failed program page is logged as a typed API error, then a crash sends the session to the stub server. */
    @Test
    public void failedProgramPageAndCrashReachTheReportServer() throws Exception {
        @SuppressWarnings("unchecked")
        List<String> received = (List<String>) ClassLoader.getSystemClassLoader().loadClass("elleria.stubs.ServiceRoutes").getField("received").get(null);
        int before = received.size();
        android.app.Activity page = AppDriver.start("ctr://program/99999");
        for (int i = 0; i < 50 && page != null && !page.isFinishing(); i++) { // the page closes once its 404 is logged
            Thread.sleep(100);
            AppDriver.idle();
        }

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash from the start");
        });
        crashing.start();
        crashing.join();

        String report = null;
        for (int i = 0; i < 50 && report == null; i++) {
            Thread.sleep(100);
            for (String request : received.subList(before, received.size())) {
                report = request.startsWith("POST /crash/") && request.contains("crash from the start") ? request : report;
            }
        }
        assertTrue(report, report.contains("java.lang.IllegalStateException"));
        assertTrue(report, report.contains("elleria.library.api.exceptions.") && report.contains("404: Not Found") && report.contains("/programs/99999.json"));
    }
}
