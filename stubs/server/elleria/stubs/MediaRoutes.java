/*
 * Stands in for the media and ad hosts the app reaches: the VAST ad server of the video pre-roll,
 * the recommendation ad page and the external video embed page.
 */
package elleria.stubs;

import elleria.stubs.StubServer.Reply;

public final class MediaRoutes {

    private MediaRoutes() {
    }

    static void register(StubServer server) {
        // a VAST 3 answer with one 5-second linear ad
        server.route("GET", "/ads-api.example/vast/{kind}", call -> Reply.text(200, "application/xml",
                "<VAST version=\"3.0\"><Ad id=\"" + call.path("kind") + "\"><InLine><AdSystem>stub</AdSystem><AdTitle>Pre-roll</AdTitle>"
                        + "<Creatives><Creative><Linear><Duration>00:00:05</Duration><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                        + call.base + "/ads-api.example/media/ad.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>"));
        server.route("GET", "/ads-api.example/media/ad.mp4", call -> new Reply(200, "video/mp4", new byte[16]));
        server.route("GET", "/a-ssl.ligatus.com/", call -> Reply.text(200, "text/html; charset=utf-8",
                "<html><body style=\"margin:0\"><div id=\"ads\">Recommended for you (unit " + call.param("ids") + ")</div></body></html>"));
        server.route("GET", "/www.wat.tv/embedframe/{id}", call -> Reply.text(200, "text/html; charset=utf-8",
                "<html><body style=\"margin:0;background:#000\"><video src=\"" + call.base + "/videos/" + call.path("id") + ".mp4\" controls autoplay></video></body></html>"));
    }
}
