/*
 * Sends plain OkHttp requests through the component's client to StubServer and reads back what the
 * server received, so the checks show the effect of every interceptor in the chain. setUp
 * registers an echo route under both hosts, each at a path that starts with the host name,
 * matching the URLs that ApiHosts.resolve produces from the real addresses. One test compares the
 * headers sent to each host. The other fills the HTTP cache, then removes the active network
 * through Robolectric's connectivity shadow and checks how the client handles GETs that are
 * cached, GETs that are not, and a POST.
 */
package elleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;

import java.io.IOException;

import elleria.library.api.ApiHosts;
import elleria.stubs.StubServer;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import unnamed.UserAgentInterceptor;

/**
 * The rules of the client's interceptors, seen from the server: headers per host, offline cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterceptorsTest {

    private Context context;
    private AppComponent component;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.get().route("GET", "/api-v2.replay.example/echo", InterceptorsTest::echo);
        StubServer.get().route("GET", "/api-ctr.listings.example/v2/echo", InterceptorsTest::echo);
        context = RuntimeEnvironment.getApplication();
        component = new AppComponent(context);
    }

    /**
     * Sends back three request headers as a JSON object. addProperty stores a null value as JSON
     * null, and the listings host check uses this to detect a missing application id.
     */
    private static StubServer.Reply echo(StubServer.Call call) {
        JsonObject headers = new JsonObject();
        for (String name : new String[]{"Accept-Language", "X-Application-Id", "User-Agent"}) {
            headers.addProperty(name, call.header(name));
        }
        return StubServer.Reply.json(200, headers);
    }

    private JsonObject headersSentTo(String realUrl) throws IOException {
        // The request goes through component.okHttpClient, so its interceptors and cache apply.
        // The try block closes the response once the body has been read.
        try (Response response = component.okHttpClient.newCall(new Request.Builder().url(ApiHosts.resolve(realUrl)).build()).execute()) {
            return component.getJsonConverter().fromJson(response.body().string(), JsonObject.class);
        }
    }

    @Test
    public void applicationIdGoesToTheReplayHostOnly() throws IOException {
        JsonObject replay = headersSentTo("https://api-v2.replay.example/echo");
        JsonObject listings = headersSentTo("https://api-ctr.listings.example/v2/echo");

        // The replay host receives the app name as its application id.
        assertEquals(context.getString(R.string.app_name), replay.get("X-Application-Id").getAsString());
        // The listings host receives no application id, but it still gets the language header with
        // a 0.8 quality weight and the same User-Agent that buildUserAgent produces.
        assertTrue(listings.get("X-Application-Id").isJsonNull());
        assertTrue(listings.get("Accept-Language").getAsString().endsWith(";q=0.8"));
        assertEquals(UserAgentInterceptor.buildUserAgent(context, R.string.app_name), listings.get("User-Agent").getAsString());
    }

    @Test
    public void offlineGetsAreServedFromTheCacheOnly() throws IOException {
        // The two URLs differ only in their projection parameter, so they are separate cache
        // entries, and only the first one is fetched while online.
        String seen = ApiHosts.resolve("https://api-ctr.listings.example/v2/channels.json?projection=id");
        String unseen = ApiHosts.resolve("https://api-ctr.listings.example/v2/channels.json?projection=title");
        // This request fills the cache for the seen URL; closing the response releases its
        // connection.
        component.okHttpClient.newCall(new Request.Builder().url(seen).build()).execute().close();

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app considers itself offline.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);

        try (Response cached = component.okHttpClient.newCall(new Request.Builder().url(seen).build()).execute()) {
            assertEquals(200, cached.code());
            // A cache response with no network response means the GET was answered without
            // contacting the server.
            assertNotNull(cached.cacheResponse());
            assertNull(cached.networkResponse());
        }
        try (Response missing = component.okHttpClient.newCall(new Request.Builder().url(unseen).build()).execute()) {
            // OkHttp answers a cache-only request that has no stored entry with 504.
            assertEquals(504, missing.code());
        }
        // other methods still go to the network
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{}");
        String post = ApiHosts.resolve("https://api-ctr.listings.example/v2/users.json");
        try (Response sent = component.okHttpClient.newCall(new Request.Builder().url(post).post(body).build()).execute()) {
            // The POST reaches the server, as the non-null network response shows. The 400 is the
            // server's reply to the empty user body.
            assertEquals(400, sent.code());
            assertNotNull(sent.networkResponse());
        }
    }
}
