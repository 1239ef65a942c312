/*
 * Robolectric tests of HitUrlService with a plain Application, so no app start runs. Each test
 * routes a stub path that records its id segment and then runs the service once. One test gets a
 * 200 image reply and the other a 404 error, and both expect exactly one recorded request, so a
 * failed hit is not sent again.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elleria.library.api.ApiHosts;
import elleria.stubs.StubServer;
import tv.zenbetix.library.HitUrlService;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HitUrlServiceTest {

    /**
     * A synchronized list, because the stub handler may add from another thread than the test's.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

    private void hit(String realUrl) {
        // The stub routes take the real host as the first path segment, and ApiHosts.resolve gives
        // the address the service requests.
        Intent intent = new Intent().putExtra("url", ApiHosts.resolve(realUrl));
        // onHandleIntent is called directly, so the request finishes on the test's thread before
        // the assertion.
        Robolectric.setupService(HitUrlService.class).onHandleIntent(intent);
    }

    @Test
    public void urlIsRequestedOnce() {
        StubServer.get().route("GET", "/tracking.example/pixel/{id}", call -> {
            hits.add(call.path("id"));
            return StubServer.Reply.text(200, "image/gif", "GIF89a");
        });

        hit("https://tracking.example/pixel/42");

        assertEquals(Collections.singletonList("42"), hits);
    }

    @Test
    public void failedHitIsDropped() {
        StubServer.get().route("GET", "/tracking.example/gone/{id}", call -> {
            hits.add(call.path("id"));
            return StubServer.Reply.error(404, 404, "gone");
        });

        hit("https://tracking.example/gone/7");

        assertEquals(Collections.singletonList("7"), hits);
    }
}
