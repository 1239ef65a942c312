/*
 * Stands in for the app's other HTTP services: the init-config (navigation and themes), the
 * slideshow API, the program grid HTML, the video playback API, the web pages the app links to and
 * the image resizer (solid-colour placeholder images made here).
 */
package elleria.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import elleria.stubs.StubData.Broadcast;
import elleria.stubs.StubServer.Call;
import elleria.stubs.StubServer.Reply;

final class OtherRoutes {

    static void register(StubServer server) {
        StubData data = server.data;
        server.route("GET", "/catchup-api.example/catchup/api/init/android", call -> {
            if (call.param("version") == null || call.param("cle") == null || call.param("cle").isEmpty()) {
                return Reply.error(403, 403, "version and cle are required");
            }
            return Reply.json(200, init(data, call));
        });
        server.route("GET", "/api-diaporama.slides.example/slideshows/site/5/offset/{offset}/limit/{limit}", call -> slideshows(data, call));
        server.route("GET", "/api.slides.example/v1/fr/slideshows/{id}.json", call -> slideshow(data, call));
        server.route("GET", "/grid-api.example/grid/android", call -> grid(data, call));
        server.route("GET", "/edge.api.brightcove.com/playback/v1/accounts/{account}/videos/{id}", call -> playback(data, call));
        server.route("GET", "/images/**", OtherRoutes::image);
        server.route("GET", "/videos/**", call -> videoFile(data, call));
        server.route("GET", "/www.site.example/**", call -> Reply.text(200, "text/html; charset=utf-8",
                "<html><body><h1>" + call.path("rest") + "</h1></body></html>"));
        server.route("GET", "/short-link.example/**", call -> Reply.text(200, "text/html; charset=utf-8",
                "<html><body><a href=\"" + call.base + "/www.site.example/app\">app</a></body></html>"));
    }

    /**
     * The navigation for the device the User-Agent names ("~ tablet(...)" or "~ mobile(...)"): an
     * entry marked with "devices" is kept only for those devices.
     */
    private static JsonObject init(StubData data, Call call) {
        String agent = call.header("User-Agent");
        String device = agent != null && agent.contains("~ tablet(") ? "tablet" : "mobile";
        JsonObject init = data.init.deepCopy();
        for (String section : new String[]{"main", "account"}) {
            for (JsonElement group : init.getAsJsonObject("data").getAsJsonObject(section).getAsJsonArray("menu")) {
                JsonArray items = group.getAsJsonObject().getAsJsonArray("items");
                for (int i = items.size() - 1; i >= 0; i--) {
                    JsonArray devices = items.get(i).getAsJsonObject().getAsJsonArray("devices");
                    if (devices != null && !devices.contains(new JsonPrimitive(device))) {
                        items.remove(i);
                    }
                }
            }
        }
        return init;
    }

    private static List<JsonObject> slideshowsByDate(StubData data) {
        List<JsonObject> list = new ArrayList<>(data.slideshows.values());
        list.sort(Comparator.comparing(o -> o.get("daysAgo").getAsInt()));
        return list;
    }

    private static Reply slideshows(StubData data, Call call) {
        int offset = Integer.parseInt(call.path("offset"));
        int limit = Integer.parseInt(call.path("limit"));
        List<JsonObject> list = slideshowsByDate(data);
        JsonArray results = new JsonArray();
        for (int i = offset; i < list.size() && results.size() < limit; i++) {
            JsonObject slideshow = list.get(i);
            int id = StubData.id(slideshow);
            JsonObject json = new JsonObject();
            json.addProperty("title", slideshow.get("title").getAsString());
            json.addProperty("urlapi", call.base + "/api.slides.example/v1/fr/slideshows/" + id + ".json");
            json.addProperty("image", imageUrl(call.base, "slideshow-" + id, 640, 360));
            json.addProperty("published", data.today.minusDays(slideshow.get("daysAgo").getAsInt())
                    .atStartOfDay(StubData.PARIS).toEpochSecond());
            results.add(json);
        }
        JsonObject root = new JsonObject();
        root.addProperty("total", list.size());
        root.add("results", results);
        return Reply.json(200, root);
    }

    private static Reply slideshow(StubData data, Call call) {
        JsonObject slideshow = null;
        try {
            slideshow = data.slideshows.get(Integer.parseInt(call.path("id")));
        } catch (NumberFormatException ignored) {
            // not found below
        }
        if (slideshow == null) {
            return Reply.error(404, 404, "No slideshow " + call.path("id"));
        }
        int id = StubData.id(slideshow);
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(id));
        json.addProperty("title", slideshow.get("title").getAsString());
        json.addProperty("url", call.base + "/www.site.example/slideshows/" + id);
        JsonArray items = new JsonArray();
        int index = 0;
        for (JsonElement item : slideshow.getAsJsonArray("items")) {
            JsonObject out = new JsonObject();
            out.addProperty("title", item.getAsJsonArray().get(0).getAsString());
            out.addProperty("description_text", item.getAsJsonArray().get(1).getAsString());
            out.addProperty("image_url", imageUrl(call.base, "slide-" + id + "-" + index++, 1024, 768));
            items.add(out);
        }
        json.add("items", items);
        return Reply.json(200, json);
    }

    private static String imageUrl(String base, String key, int width, int height) {
        return base + "/images/" + key + "/" + StubData.color(key.hashCode()) + "/fit/" + width + "x" + height + "/_/image.jpg";
    }

    /** The grid of one day as HTML: a row per channel; the page hands its data to the app's JS bridge. */
    private static Reply grid(StubData data, Call call) {
        LocalDate day = call.param("date") == null ? data.today : ListingsRoutes.parseDate(call.param("date"));
        if (day == null) {
            return Reply.error(400, 400, "bad date " + call.param("date"));
        }
        List<Integer> channelIds = new ArrayList<>();
        String packageId = call.param("package");
        if (call.param("channels") != null && !call.param("channels").isEmpty()) {
            for (String id : ListingsRoutes.split(call.param("channels"))) {
                channelIds.add(Integer.parseInt(id));
            }
        } else {
            JsonObject bouquet = ListingsRoutes.bouquet(data, packageId == null ? "default" : packageId);
            if (bouquet == null) {
                return Reply.error(404, 404, "no package " + packageId);
            }
            packageId = String.valueOf(StubData.id(bouquet));
            for (JsonElement pair : bouquet.getAsJsonArray("channels")) {
                channelIds.add(pair.getAsJsonArray().get(0).getAsInt());
            }
        }
        JsonArray channels = new JsonArray();
        JsonArray broadcasts = new JsonArray();
        StringBuilder rows = new StringBuilder();
        for (int channelId : channelIds) {
            JsonObject channel = data.channels.get(channelId);
            if (channel == null) {
                continue;
            }
            channels.add(data.channelJson(channel));
            rows.append("<tr><th>").append(channel.get("title").getAsString()).append("</th>");
            for (Broadcast broadcast : data.broadcasts) {
                if (broadcast.channel == channel && broadcast.start.toLocalDate().equals(day)) {
                    rows.append("<td style=\"min-width:").append(broadcast.duration / 30).append("px\" onclick=\"show(")
                            .append(broadcasts.size()).append(")\">").append(broadcast.start.toLocalTime()).append(' ')
                            .append(broadcast.program.get("title").getAsString()).append("</td>");
                    broadcasts.add(data.broadcastJson(broadcast));
                }
            }
            rows.append("</tr>\n");
        }
        String html = "<!DOCTYPE html>\n<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<script>\nvar broadcasts = " + broadcasts + ";\nvar channels = " + channels + ";\n"
                + "function show(i) { if (window.Android) Android.showProgram(JSON.stringify(broadcasts[i])); }\n"
                + "window.onload = function () { if (window.Android) { Android.setChannels(JSON.stringify(channels)); Android.setScope("
                + day.atStartOfDay(StubData.PARIS).toEpochSecond() + ", " + packageId + "); } };\n"
                + "</script></head><body><table>\n" + rows + "</table></body></html>";
        return Reply.text(200, "text/html; charset=utf-8", html);
    }

    /** The playback API's video JSON (id, name, poster, sources...); the policy key header is required. */
    private static Reply playback(StubData data, Call call) {
        String policy = call.header("BCOV-Policy");
        // Any non-empty BCOV-Policy header is accepted here, unlike the Brightcove Playback API,
        // which checks the policy key against the account and answers 403 INVALID_POLICY_KEY when
        // it does not match.
        if (policy == null || policy.isEmpty()) {
            return playbackError(403, "INVALID_POLICY_KEY", "Request policy key is missing or invalid");
        }
        // The account path segment is only echoed back as account_id and never used in the lookup,
        // so a video is found under any account, whereas Brightcove only serves videos that belong
        // to the named account.
        for (JsonObject video : data.videos.values()) {
            if (video.get("providerId").getAsString().equals(call.path("id")) || String.valueOf(StubData.id(video)).equals(call.path("id"))) {
                int id = StubData.id(video);
                JsonObject json = new JsonObject();
                json.addProperty("id", call.path("id"));
                json.addProperty("account_id", call.path("account"));
                json.addProperty("name", video.get("title").getAsString());
                json.addProperty("description", video.get("title").getAsString());
                json.addProperty("duration", 60000 + id % 7 * 15000);
                json.addProperty("poster", imageUrl(call.base, "video-" + id, 1280, 720));
                json.addProperty("thumbnail", imageUrl(call.base, "video-" + id, 320, 180));
                JsonArray sources = new JsonArray();
                sources.add(source(call.base + "/videos/" + id + "/master.m3u8", "application/x-mpegURL", null, 0));
                sources.add(source(call.base + "/videos/" + id + "-720.mp4", "video/mp4", "MP4", 1800000));
                sources.add(source(call.base + "/videos/" + id + "-360.mp4", "video/mp4", "MP4", 600000));
                json.add("sources", sources);
                return Reply.json(200, json);
            }
        }
        return playbackError(404, "RESOURCE_NOT_FOUND", "The designated resource was not found.");
    }

    /**
     * A video file (/videos/{id}.mp4, /videos/{id}-{height}.mp4, /videos/{id}/master.m3u8) of a video
     * that videos.json holds, by id or provider id; any other id is not found.
     */
    private static Reply videoFile(StubData data, Call call) {
        String name = call.path("rest").split("/")[0].replaceFirst("\\.(mp4|m3u8)$", "");
        for (JsonObject video : data.videos.values()) {
            String id = String.valueOf(StubData.id(video));
            if (name.equals(id) || name.matches(id + "-\\d+") || name.equals(video.get("providerId").getAsString())) {
                return new Reply(200, "video/mp4", new byte[16]);
            }
        }
        return Reply.error(404, 404, "No video " + call.path("rest"));
    }

    /** The playback API's error body: [{error_code, message}]. */
    private static Reply playbackError(int status, String code, String message) {
        JsonArray errors = new JsonArray();
        JsonObject error = new JsonObject();
        error.addProperty("error_code", code);
        error.addProperty("message", message);
        errors.add(error);
        return Reply.json(status, errors);
    }

    private static JsonObject source(String src, String type, String container, int bitrate) {
        JsonObject source = new JsonObject();
        source.addProperty("src", src);
        source.addProperty("type", type);
        if (container != null) {
            source.addProperty("container", container);
            source.addProperty("avg_bitrate", bitrate);
            source.addProperty("codec", "H264");
        }
        return source;
    }

    /**
     * /images/{key}/{colour}/{transformation}/{width}x{height}/{parameters...}/{title}.{format}:
     * a plain image of that colour and size ("auto" sides follow 16:9, 200 px when both are).
     */
    private static Reply image(Call call) throws IOException {
        String[] parts = call.path("rest").split("/");
        if (parts.length < 5 || !parts[3].contains("x")) {
            return Reply.error(404, 404, "not an image path");
        }
        Color color;
        try {
            color = new Color(Integer.parseInt(parts[1], 16));
        } catch (NumberFormatException e) {
            return Reply.error(404, 404, "bad colour " + parts[1]);
        }
        String[] size = parts[3].split("x");
        int width = dimension(size[0]);
        int height = dimension(size.length > 1 ? size[1] : "auto");
        if (width <= 0 && height <= 0) {
            width = 200;
        }
        if (width <= 0) {
            width = height * 16 / 9;
        } else if (height <= 0) {
            height = width * 9 / 16;
        }
        String last = parts[parts.length - 1];
        String format = last.endsWith(".png") ? "png" : "jpg";
        BufferedImage image = new BufferedImage(Math.min(width, 2000), Math.min(height, 2000),
                "png".equals(format) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return new Reply(200, "png".equals(format) ? "image/png" : "image/jpeg", out.toByteArray())
                .header("Cache-Control", "public, max-age=86400");
    }

    private static int dimension(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
