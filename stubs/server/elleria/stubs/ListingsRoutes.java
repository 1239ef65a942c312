/*
 * Stands in for the app's listings API (https://api-ctr.listings.example/v2/): broadcasts by
 * date, prime-time slot or period, channels, packages (bouquets), search, channel id conversion.
 */
package elleria.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import elleria.stubs.StubData.Broadcast;
import elleria.stubs.StubServer.Call;
import elleria.stubs.StubServer.Reply;

final class ListingsRoutes {

    static final String HOST = "/api-ctr.listings.example/v2";

    /** Prime time: the first part starts between 20:45 and 21:45, the second after. */
    private static final LocalTime SLOT_1 = LocalTime.of(20, 45);
    private static final LocalTime SLOT_2 = LocalTime.of(21, 45);

    static void register(StubServer server) {
        StubData data = server.data;
        server.route("GET", HOST + "/broadcasts.json", call -> broadcasts(data, call));
        server.route("GET", HOST + "/channels.json", call -> {
            JsonArray channels = new JsonArray();
            for (JsonObject channel : data.channels.values()) {
                channels.add(data.channelJson(channel));
            }
            return project(StubServer.page(channels, call), call);
        });
        server.route("GET", HOST + "/channels/convert.json", call -> {
            List<String> legacy = split(call.param("ids"));
            if (legacy.isEmpty()) {
                return Reply.error(400, 400, "ids is required");
            }
            StringBuilder ids = new StringBuilder();
            for (String old : legacy) {
                for (JsonObject channel : data.channels.values()) {
                    if (channel.get("legacyId").getAsString().equals(old)) {
                        ids.append(ids.length() > 0 ? "," : "").append(StubData.id(channel));
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("channels", ids.toString());
            return Reply.json(200, answer);
        });
        server.route("GET", HOST + "/bouquets.json", call -> {
            JsonArray bouquets = new JsonArray();
            for (JsonObject bouquet : data.bouquets.values()) {
                bouquets.add(data.bouquetJson(bouquet));
            }
            return project(bouquets, call);
        });
        server.route("GET", HOST + "/bouquets/{id}.json", call -> {
            JsonObject bouquet = bouquet(data, call.path("id"));
            if (bouquet == null) {
                return Reply.error(404, 404, "no package " + call.path("id"));
            }
            return StubServer.item(Projection.apply(Projection.parse(call.param("projection")), data.bouquetJson(bouquet)));
        });
        server.route("GET", HOST + "/search.json", call -> search(data, call));
    }

    static Reply project(JsonArray items, Call call) {
        return StubServer.items((JsonArray) Projection.apply(Projection.parse(call.param("projection")), items));
    }

    /** A package by id, or the default package for "default". */
    static JsonObject bouquet(StubData data, String id) {
        if ("default".equals(id)) {
            return data.defaultBouquet();
        }
        try {
            return data.bouquets.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        if (list != null) {
            for (String item : list.split(",")) {
                if (!item.trim().isEmpty()) {
                    out.add(item.trim());
                }
            }
        }
        return out;
    }

    private static Reply broadcasts(StubData data, Call call) {
        Instant now = Instant.now();
        List<Broadcast> list = new ArrayList<>(data.broadcasts);
        String date = call.param("date");
        if ("now".equals(date)) {
            list.removeIf(b -> b.start.toInstant().isAfter(now) || !b.end().toInstant().isAfter(now));
        } else if (date != null) {
            LocalDate day = parseDate(date);
            if (day == null) {
                return Reply.error(400, 400, "bad date " + date);
            }
            int slot = call.intParam("primetimeSlot", 0);
            list.removeIf(b -> !b.start.toLocalDate().equals(day)
                    || (slot == 1 && (b.start.toLocalTime().isBefore(SLOT_1) || !b.start.toLocalTime().isBefore(SLOT_2)))
                    || (slot == 2 && b.start.toLocalTime().isBefore(SLOT_2)));
        }
        try {
            if (call.param("since") != null) {
                Instant since = Instant.parse(call.param("since"));
                list.removeIf(b -> !b.end().toInstant().isAfter(since));
            }
            if (call.param("until") != null) {
                Instant until = Instant.parse(call.param("until"));
                list.removeIf(b -> !b.start.toInstant().isBefore(until));
            }
        } catch (DateTimeParseException e) {
            return Reply.error(400, 400, "bad since/until: " + e.getMessage());
        }
        Set<Integer> channels = new HashSet<>();
        for (String bouquetId : split(call.param("bouquets"))) {
            JsonObject bouquet = bouquet(data, bouquetId);
            if (bouquet == null) {
                return Reply.error(404, 404, "no package " + bouquetId);
            }
            for (JsonElement pair : bouquet.getAsJsonArray("channels")) {
                channels.add(pair.getAsJsonArray().get(0).getAsInt());
            }
        }
        for (String channelId : split(call.param("channels"))) {
            channels.add(Integer.parseInt(channelId));
        }
        if (!channels.isEmpty()) {
            list.removeIf(b -> !channels.contains(StubData.id(b.channel)));
        }
        List<String> formats = split(call.param("formattels"));
        if (!formats.isEmpty()) {
            list.removeIf(b -> !formats.contains(b.program.get("format").getAsString()));
        }
        JsonArray items = new JsonArray();
        for (Broadcast broadcast : list) {
            items.add(data.broadcastJson(broadcast));
        }
        return project(StubServer.page(items, call), call);
    }

    /** yyyy-MM-dd, or the US form MM/dd/yyyy. */
    static LocalDate parseDate(String date) {
        for (String pattern : Arrays.asList("yyyy-MM-dd", "MM/dd/yyyy")) {
            try {
                return LocalDate.parse(date, DateTimeFormatter.ofPattern(pattern, Locale.US));
            } catch (DateTimeParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** Broadcasts to come whose title holds the query, articles and people likewise. */
    private static Reply search(StubData data, Call call) {
        String query = call.param("query");
        if (query == null || query.trim().isEmpty()) {
            return Reply.error(400, 400, "query is required");
        }
        String needle = query.trim().toLowerCase(Locale.ROOT);
        Instant now = Instant.now();
        JsonArray broadcasts = new JsonArray();
        for (Broadcast broadcast : data.broadcasts) {
            if (broadcast.end().toInstant().isAfter(now)
                    && broadcast.program.get("title").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                broadcasts.add(data.broadcastJson(broadcast));
            }
        }
        JsonArray articles = new JsonArray();
        for (JsonObject article : data.articles.values()) {
            if (article.get("title").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                articles.add(data.articleJson(article));
            }
        }
        JsonArray persons = new JsonArray();
        for (JsonObject person : data.people.values()) {
            String name = person.get("firstname").getAsString() + " " + person.get("lastname").getAsString();
            if (name.toLowerCase(Locale.ROOT).contains(needle)) {
                persons.add(data.personDetailJson(person, now));
            }
        }
        JsonObject result = new JsonObject();
        result.add("broadcasts", wrap(StubServer.page(broadcasts, call)));
        result.add("articles", wrap(articles));
        result.add("persons", wrap(persons));
        return StubServer.item(Projection.apply(Projection.parse(call.param("projection")), result));
    }

    private static JsonObject wrap(JsonArray items) {
        JsonObject list = new JsonObject();
        list.addProperty("total", items.size());
        list.add("items", items);
        return list;
    }
}
