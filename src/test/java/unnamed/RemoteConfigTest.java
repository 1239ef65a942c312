package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigTest {

    private final String stubServerUrl = FirebaseRemoteConfig.fetchUrl;

    /** The next tests' apps fetch from the stub server again. */
    @org.junit.After
    public void pointBackAtTheStubServer() {
        FirebaseRemoteConfig.fetchUrl = stubServerUrl;
    }

    @Before
    public void start() {
        // as the application start does it
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        RemoteConfigHelper.remoteConfig = null;
        RemoteConfigHelper.initConfig();
    }

    /** Fetches as the app does, then lets the fetch thread and the main looper (where the result is activated) run. */
    private static void fetch(long cacheSeconds) throws Exception {
        RemoteConfigHelper.fetchConfig(cacheSeconds, null);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Defaults come from the XML resource; fetched values replace them once activated, and the cache expiry spares the server. */
    @Test
    public void fetchedValuesReplaceTheXmlDefaults() throws Exception {
        assertTrue(RemoteConfigHelper.getBooleanValue("ads_enabled"));
        assertEquals(3L, RemoteConfigHelper.getLongValue("ads_nb_premium_launch"));
        assertEquals("[]", RemoteConfigHelper.getStringValue("drawer_badged_items"));
        assertTrue(RemoteConfigHelper.getStringValue("ads_vast_url_video_list").contains("[VIDEO_ID]"));
        try (LoopbackServer server = new LoopbackServer("{\"entries\":{\"ads_enabled\":\"false\",\"ads_nb_premium_launch\":\"5\"}}")) {
            FirebaseRemoteConfig.fetchUrl = server.url("/config/%s");
            fetch(21600L);
            assertTrue(server.next().startsWith("POST /config/" + RuntimeEnvironment.getApplication().getPackageName()));
            assertFalse(RemoteConfigHelper.getBooleanValue("ads_enabled"));
            assertEquals(5L, RemoteConfigHelper.getLongValue("ads_nb_premium_launch"));
            assertTrue(RemoteConfigHelper.getBooleanValue("ads_interstitials_enabled"));

            fetch(21600L);
            assertNull(server.requests.poll(500, TimeUnit.MILLISECONDS));
        }
    }

    /** With no config server answering, the fetch fails quietly and the defaults stay. */
    @Test
    public void unreachableServerKeepsTheDefaults() throws Exception {
        LoopbackServer closed = new LoopbackServer("");
        FirebaseRemoteConfig.fetchUrl = closed.url("/config/%s");
        closed.close();
        fetch(0L);
        assertTrue(RemoteConfigHelper.getBooleanValue("ads_enabled"));
        assertEquals(3L, RemoteConfigHelper.getLongValue("ads_nb_premium_launch"));
    }
}
