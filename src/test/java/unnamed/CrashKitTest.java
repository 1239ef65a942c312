package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import elleria.library.api.exceptions.ZenbetixAPIException;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashKitTest {

    /** The kit as the application start builds it: an uncaught exception becomes a report that reaches the server. */
    @Test
    public void uncaughtExceptionIsRecordedAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> previous = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        String reportsUrl = CrashController.reportsUrl;
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> previous.set(throwable));
        try (LoopbackServer server = new LoopbackServer("{}")) {
            CrashController.reportsUrl = server.url("/reports/%s");
            ReportBuilder builder = new ReportBuilder();
            builder.disabled = IoUtils.isReportingDisabled(app);
            CrashCore core = builder.build();
            // a kit started by an earlier test in this process would take the place of this one
            java.lang.reflect.Field running = KitManager.class.getDeclaredField("singleton");
            running.setAccessible(true);
            running.set(null, null);
            KitManager.initialize(app, new Logger(new EventsKit(), new UpdatesKit(), core));

            // An API failure logged as a typed exception goes into the same session.
            Logger.log("error url:https://grid-api.example/grid/android");
            core.controller.executor.submit(() -> null).get(); // the kit thread has written the log
            Logger.logException(new ZenbetixAPIException(503, "Service Unavailable", "https://grid-api.example/grid/android", null));
            IllegalStateException crash = new IllegalStateException("boom in test");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertSame(crash, previous.get());
            String request = server.next();
            assertNotNull(request);
            assertTrue(request, request.startsWith("POST /reports/" + app.getPackageName()));
            assertTrue(request.contains("java.lang.IllegalStateException"));
            assertTrue(request.contains("boom in test"));
            assertTrue(request.contains("elleria.library.api.exceptions.ZenbetixAPIException"));
            assertTrue(request.contains("503: Service Unavailable"));
            assertTrue(request.contains("error url:https://grid-api.example/grid/android"));
            // Sent reports are deleted; no session stays open after the crash.
            File dir = new File(app.getFilesDir(), ".crash-kit");
            assertEquals(0, dir.list((d, name) -> name.endsWith(".cls")).length);
            assertNull(core.controller.getCurrentSessionId());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            CrashController.reportsUrl = reportsUrl;
        }
    }
}
