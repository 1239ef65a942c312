/*
 * Checks against the stub server that VideoSourceLoader.fetchVideo turns a policy key, the account
 * id from resources and a video id into a Video, and that pickBestSource picks an MP4 whose URL
 * the same client can download. setUp starts the server and builds the client through AppComponent
 * before each test, so both tests share that client and the app context. A refused or unknown
 * request is expected to come back as null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.support.v4.util.Pair;

import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import elleria.AppComponent;
import elleria.R;
import elleria.stubs.StubServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The player's video from the playback API (stub server), and the source it casts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlaybackTest {

    private Context context;
    private OkHttpClient client;

    @Before
    public void setUp() {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        // The client comes from AppComponent, so these requests go through the app's own HTTP
        // setup; StubServer.start runs first so there is a server to answer them.
        client = new AppComponent(context).okHttpClient;
    }

    private Video fetch(String policyKey, String videoId) {
        // The second argument is always null and the account id always comes from the resource, so
        // tests vary only the policy key and the video id.
        return VideoSourceLoader.fetchVideo(client, null, policyKey, context.getString(R.string.brighcove_account_id), videoId);
    }

    @Test
    public void videoIsFetchedAndCastFromItsHighestBitRateSource() throws Exception {
        Video video = fetch(context.getString(R.string.brighcove_policy), "bc-7001");

        assertEquals("The Last Lighthouse - trailer", video.getStringProperty("name"));
        // The pair holds the delivery type first and the source URL second.
        Pair<DeliveryType, String> best = VideoSourceLoader.pickBestSource(video);
        assertEquals(DeliveryType.MP4, best.first);
        assertTrue(best.second, best.second.endsWith("/videos/7001-720.mp4"));
        // Try-with-resources closes the response; a 200 shows the chosen URL is actually served,
        // not only well formed.
        try (Response file = client.newCall(new Request.Builder().url(best.second).build()).execute()) {
            assertEquals(200, file.code());
        }
    }

    @Test
    public void refusedOrUnknownVideoGivesNoVideo() {
        // An empty policy key is refused and the id "bc-0000" is unknown; both are expected to
        // give null.
        assertNull(fetch("", "bc-7001"));
        assertNull(fetch(context.getString(R.string.brighcove_policy), "bc-0000"));
    }
}
