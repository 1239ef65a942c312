/*
 * Starts the whole app with a stored login token and sign-in source, then watches the static
 * request log of ServiceRoutes for the screen-view hit that the home screen sends. The hit must
 * carry the login flag, the token's pro claim, anonymized IP and the tracker name.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import elleria.AppDriver;

import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {

    /** The app's own tracker: the home's screen view reaches the stub's collect endpoint with the login state and the token's pro claim. */
    @Test
    public void homeScreenViewCarriesLoginAndProClaim() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The token is three dot-separated parts whose middle part is the Base64 of
        // {"pro":"gold"}, so the hit is expected to carry gold as cd4.
        PreferenceHelper.putString(app, "pref_token", "h." + Base64.getEncoder().encodeToString("{\"pro\":\"gold\"}".getBytes("UTF-8")) + ".s");
        PreferenceHelper.putString(app, "pref_connected_from", "google");
        @SuppressWarnings("unchecked")
        List<String> received = (List<String>) ClassLoader.getSystemClassLoader().loadClass("elleria.stubs.ServiceRoutes").getField("received").get(null);
        int before = received.size();

        AppDriver.start(null);

        String hit = null;
        // The loop polls at most 50 times at 100 ms, about five seconds. It keeps the last
        // matching request among the new ones.
        for (int i = 0; i < 50 && hit == null; i++) {
            Thread.sleep(100);
            for (String request : received.subList(before, received.size())) {
                hit = request.startsWith("POST /analytics/collect") && request.contains("t=screenview") ? request : hit;
            }
        }
        assertTrue(hit, hit.contains("&cd3=true") && hit.contains("&cd4=gold"));
        assertTrue(hit, hit.contains("aip=1") && hit.contains("&cd1=" + GoogleAnalyticsTracker.trackerName));
        SessionLogout.logout(app); // the app's preferences live on in a static
    }
}
