/*
 * Stands in for the servers of the SDKs the app embeds: the analytics collector, the remote config
 * backend, the crash report collector and the Batch campaign download. The requests received are
 * kept, in order, for tests and the start command to read.
 */
package elleria.stubs;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import elleria.stubs.StubServer.Reply;

public final class ServiceRoutes {

    /** Each request received, as "METHOD /path" and its body on the next line. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    private ServiceRoutes() {
    }

    static void register(StubServer server) {
        server.route("POST", "/analytics/collect", call -> keep(call, Reply.text(200, "image/gif", "")));
        server.route("POST", "/crash/{app}/reports", call -> keep(call, Reply.text(202, "text/plain", "")));
        server.route("POST", "/remote-config/{app}", call -> {
            JsonObject answer = new JsonObject();
            answer.add("entries", StubData.load("remote_config.json"));
            return keep(call, Reply.json(200, answer));
        });
        server.route("GET", "/batch/local_campaigns", call -> keep(call, Reply.json(200, StubData.load("batch/local_campaigns.json"))));
    }

    /**
     * Points the SDK stand-ins at this server: they read these settings when first used.
     */
    public static void useFor(String base) {
        System.setProperty("stub.analytics.collectUrl", base + "/analytics/collect");
        System.setProperty("stub.crash.reportsUrl", base + "/crash/%s/reports");
        System.setProperty("stub.remoteconfig.fetchUrl", base + "/remote-config/%s");
        System.setProperty("batch.campaigns.url", base + "/batch/local_campaigns");
        System.setProperty("stub.ima.adServer", base);
    }

    private static Reply keep(StubServer.Call call, Reply reply) {
        received.add(call.method + " " + call.path + "\n" + call.body);
        return reply;
    }
}
