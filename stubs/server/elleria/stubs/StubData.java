/*
 * Stands in for the data behind the app's HTTP APIs: reads stubs/data/*.json and builds the
 * objects the APIs return. Broadcasts are generated for the days around today (Paris time) from
 * the channels' schedules, so the guide never goes stale.
 */
package elleria.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StubData {

    static final ZoneId PARIS = ZoneId.of("Europe/Paris");
    static final LocalTime PRIME_START = LocalTime.of(21, 5);

    /** One generated broadcast. */
    static final class Broadcast {
        int id;
        JsonObject channel;
        JsonObject program;
        ZonedDateTime start;
        int duration;
        boolean isNew;

        ZonedDateTime end() {
            return start.plusSeconds(duration);
        }
    }

    final String base;
    final JsonObject channelsFile;
    final JsonObject programsFile;
    final Map<Integer, JsonObject> channels = new LinkedHashMap<>();
    final Map<Integer, JsonObject> bouquets = new LinkedHashMap<>();
    final Map<Integer, JsonObject> programs = new LinkedHashMap<>();
    final Map<Integer, JsonObject> people = new LinkedHashMap<>();
    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> articles = new LinkedHashMap<>();
    final Map<Integer, JsonObject> videoCategories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> videos = new LinkedHashMap<>();
    final Map<Integer, JsonObject> slideshows = new LinkedHashMap<>();
    final JsonObject init;
    final List<Broadcast> broadcasts = new ArrayList<>();
    final LocalDate today = LocalDate.now(PARIS);

    StubData(String base) throws IOException {
        this.base = base;
        channelsFile = load("channels.json");
        programsFile = load("programs.json");
        index(channelsFile.getAsJsonArray("channels"), channels);
        index(channelsFile.getAsJsonArray("bouquets"), bouquets);
        index(programsFile.getAsJsonArray("programs"), programs);
        index(load("people.json").getAsJsonArray("people"), people);
        JsonObject news = load("news.json");
        for (JsonElement category : news.getAsJsonArray("categories")) {
            categories.put(id(category), category.getAsJsonObject());
            if (category.getAsJsonObject().has("childCategories")) {
                index(category.getAsJsonObject().getAsJsonArray("childCategories"), categories);
            }
        }
        index(news.getAsJsonArray("articles"), articles);
        JsonObject videoFile = load("videos.json");
        index(videoFile.getAsJsonArray("categories"), videoCategories);
        index(videoFile.getAsJsonArray("videos"), videos);
        index(load("slideshows.json").getAsJsonArray("slideshows"), slideshows);
        init = load("init.json");
        for (int day = -1; day < 7; day++) {
            schedule(today.plusDays(day));
        }
        broadcasts.sort(Comparator.comparing((Broadcast b) -> b.start).thenComparing(b -> id(b.channel)));
    }

    /** A data file of stubs/data, read anew at each call, e.g. "remote_config.json". */
    static JsonObject load(String name) throws IOException {
        try (InputStream in = StubData.class.getClassLoader().getResourceAsStream("data/" + name)) {
            if (in == null) {
                throw new IOException("missing stub data file data/" + name);
            }
            return StubServer.GSON.fromJson(StubServer.read(in), JsonObject.class);
        }
    }

    private static void index(JsonArray array, Map<Integer, JsonObject> into) {
        for (JsonElement element : array) {
            into.put(id(element), element.getAsJsonObject());
        }
    }

    static int id(JsonElement element) {
        return element.getAsJsonObject().get("id").getAsInt();
    }

    // ---------------------------------------------------------------------------------------
    // the schedule: daytime programs, two evening slots (rotating over the days), then the night

    private void schedule(LocalDate date) {
        JsonObject schedules = programsFile.getAsJsonObject("schedule");
        int dayIndex = (int) (date.toEpochDay() % 1000);
        for (Map.Entry<String, JsonElement> entry : schedules.entrySet()) {
            int channelId = Integer.parseInt(entry.getKey());
            JsonObject schedule = entry.getValue().getAsJsonObject();
            List<Object[]> slots = new ArrayList<>();
            for (JsonElement slot : schedule.getAsJsonArray("day")) {
                JsonArray pair = slot.getAsJsonArray();
                slots.add(new Object[]{date.atTime(LocalTime.parse(pair.get(0).getAsString())), pair.get(1).getAsInt()});
            }
            JsonArray prime = schedule.getAsJsonArray("prime");
            JsonArray second = schedule.getAsJsonArray("second");
            int primeProgram = prime.get(Math.floorMod(dayIndex + channelId, prime.size())).getAsInt();
            slots.add(new Object[]{date.atTime(PRIME_START), primeProgram});
            int primeLength = programs.get(primeProgram).get("duration").getAsInt();
            // the second part starts 5 minutes after the first, on a 5-minute mark
            long secondStart = ((PRIME_START.toSecondOfDay() + primeLength) / 300 + 1) * 300L;
            slots.add(new Object[]{date.atStartOfDay().plusSeconds(secondStart), second.get(Math.floorMod(dayIndex, second.size())).getAsInt()});
            JsonArray late = schedule.getAsJsonArray("late");
            slots.add(new Object[]{date.plusDays(1).atTime(LocalTime.parse(late.get(0).getAsString())), late.get(1).getAsInt()});
            // each broadcast lasts until the next one; the night ends at 6:00
            for (int i = 0; i < slots.size(); i++) {
                Broadcast broadcast = new Broadcast();
                broadcast.start = ((java.time.LocalDateTime) slots.get(i)[0]).atZone(PARIS);
                ZonedDateTime end = i + 1 < slots.size()
                        ? ((java.time.LocalDateTime) slots.get(i + 1)[0]).atZone(PARIS)
                        : date.plusDays(1).atTime(6, 0).atZone(PARIS);
                broadcast.duration = (int) Duration.between(broadcast.start, end).getSeconds();
                broadcast.channel = channels.get(channelId);
                broadcast.program = programs.get((Integer) slots.get(i)[1]);
                broadcast.id = dayIndex * 100000 + (channelId % 100) * 100 + i;
                broadcast.isNew = i == slots.size() - 3 && (dayIndex + channelId) % 3 == 0;
                broadcasts.add(broadcast);
            }
        }
    }

    Broadcast broadcast(int id) {
        for (Broadcast broadcast : broadcasts) {
            if (broadcast.id == id) {
                return broadcast;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // JSON of the API objects (full; the routes cut them down to the projection asked)

    JsonObject image(String key, String color) {
        JsonObject image = new JsonObject();
        image.addProperty("urlTemplate", base + "/images/" + key + "/" + color.replace("#", "")
                + "/{transformation}/{width}x{height}/{parameters}/{title}.{format}");
        return image;
    }

    static String color(int seed) {
        String[] palette = {"1f5fbf", "bf1f3a", "2e8b57", "8a2be2", "d2691e", "4682b4", "708090", "b8860b"};
        return palette[Math.floorMod(seed, palette.length)];
    }

    JsonObject channelJson(JsonObject channel) {
        int id = id(channel);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("title", channel.get("title").getAsString());
        json.add("image", image("channel-" + id, channel.get("color").getAsString()));
        json.add("darkImage", image("channel-dark-" + id, "202020"));
        JsonArray numbers = new JsonArray();
        for (JsonObject bouquet : bouquets.values()) {
            for (JsonElement pair : bouquet.getAsJsonArray("channels")) {
                if (pair.getAsJsonArray().get(0).getAsInt() == id) {
                    JsonObject number = new JsonObject();
                    number.addProperty("channelNumber", pair.getAsJsonArray().get(1).getAsInt());
                    JsonObject ref = new JsonObject();
                    ref.addProperty("id", id(bouquet));
                    ref.addProperty("isDefault", bouquet.get("isDefault").getAsBoolean());
                    number.add("bouquet", ref);
                    numbers.add(number);
                }
            }
        }
        json.add("channelBouquets", numbers);
        return json;
    }

    JsonObject bouquetJson(JsonObject bouquet) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id(bouquet));
        json.addProperty("name", bouquet.get("name").getAsString());
        json.addProperty("type", bouquet.get("type").getAsString());
        json.addProperty("isDefault", bouquet.get("isDefault").getAsBoolean());
        json.add("image", image("bouquet-" + id(bouquet), color(id(bouquet))));
        JsonArray entries = new JsonArray();
        for (JsonElement pair : bouquet.getAsJsonArray("channels")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("channelNumber", pair.getAsJsonArray().get(1).getAsInt());
            entry.add("channel", channelJson(channels.get(pair.getAsJsonArray().get(0).getAsInt())));
            entries.add(entry);
        }
        json.add("channelBouquets", entries);
        return json;
    }

    JsonObject defaultBouquet() {
        for (JsonObject bouquet : bouquets.values()) {
            if (bouquet.get("isDefault").getAsBoolean()) {
                return bouquet;
            }
        }
        throw new IllegalStateException("no default bouquet in channels.json");
    }

    JsonObject programJson(JsonObject program) {
        int id = id(program);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("title", program.get("title").getAsString());
        json.add("rating", program.has("rating") ? program.get("rating") : JsonNull.INSTANCE);
        String formatId = program.get("format").getAsString();
        JsonObject formatTel = new JsonObject();
        formatTel.addProperty("id", Integer.parseInt(formatId));
        formatTel.addProperty("name", programsFile.getAsJsonObject("formats").get(formatId).getAsString());
        JsonObject format = new JsonObject();
        format.add("formatTEL", formatTel);
        JsonObject genre = new JsonObject();
        genre.addProperty("name", program.get("genre").getAsString());
        JsonObject formatGenre = new JsonObject();
        formatGenre.add("format", format);
        formatGenre.add("genre", genre);
        json.add("formatGenre", formatGenre);
        json.add("image", image("program-" + id, color(id)));
        if (program.has("collection")) {
            JsonObject collection = program.getAsJsonObject("collection");
            JsonObject out = new JsonObject();
            out.addProperty("itemIndex", collection.get("season").getAsInt());
            out.addProperty("childCount", collection.get("episodes").getAsInt());
            out.addProperty("title", collection.get("title").getAsString());
            json.add("collection", out);
            json.addProperty("collectionItemIndex", 1 + id % collection.get("episodes").getAsInt());
            json.addProperty("collectionItemTitle", "Episode " + (1 + id % collection.get("episodes").getAsInt()));
        }
        return json;
    }

    JsonObject broadcastJson(Broadcast broadcast) {
        JsonObject json = new JsonObject();
        json.addProperty("id", broadcast.id);
        json.add("title", JsonNull.INSTANCE);
        json.addProperty("duration", broadcast.duration);
        json.addProperty("startedAt", broadcast.start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        json.addProperty("isNew", broadcast.isNew);
        json.addProperty("isHD", id(broadcast.channel) != 106);
        int format = broadcast.program.get("format").getAsInt();
        json.addProperty("hasDeafSubtitles", format == 1 || format == 2);
        json.add("channel", channelJson(broadcast.channel));
        json.add("program", programJson(broadcast.program));
        return json;
    }

    JsonObject programDetailJson(JsonObject program, Instant now) {
        JsonObject json = programJson(program);
        int id = id(program);
        if (program.has("year")) {
            json.addProperty("releasedYear", program.get("year").getAsInt());
        }
        if (program.has("country")) {
            json.addProperty("country", program.get("country").getAsString());
        }
        json.addProperty("synopsis", program.get("synopsis").getAsString());
        if (program.has("review")) {
            json.addProperty("review", program.get("review").getAsString());
        }
        JsonObject links = new JsonObject();
        links.addProperty("url", base + "/www.site.example/programs/" + id);
        json.add("_links", links);
        JsonArray future = new JsonArray();
        for (Broadcast broadcast : broadcasts) {
            if (id(broadcast.program) == id && broadcast.end().toInstant().isAfter(now)) {
                future.add(broadcastJson(broadcast));
            }
        }
        json.add("futureBroadcasts", future);
        JsonArray credits = new JsonArray();
        if (program.has("people")) {
            for (JsonElement credit : program.getAsJsonArray("people")) {
                JsonArray c = credit.getAsJsonArray();
                JsonObject out = new JsonObject();
                out.addProperty("position", c.get(1).getAsString());
                out.addProperty("role", c.get(2).getAsString());
                out.add("person", personJson(people.get(c.get(0).getAsInt())));
                JsonObject personLinks = new JsonObject();
                personLinks.addProperty("url", base + "/www.site.example/biographie/" + c.get(0).getAsInt() + "-person/");
                out.add("_links", personLinks);
                credits.add(out);
            }
        }
        json.add("programPeople", credits);
        json.add("videos", list(program, "videos", videos, this::videoJson));
        json.add("articles", list(program, "articles", articles, this::articleJson));
        return json;
    }

    interface ToJson {
        JsonObject json(JsonObject source);
    }

    private static JsonArray list(JsonObject owner, String key, Map<Integer, JsonObject> from, ToJson toJson) {
        JsonArray out = new JsonArray();
        if (owner.has(key)) {
            for (JsonElement id : owner.getAsJsonArray(key)) {
                out.add(toJson.json(from.get(id.getAsInt())));
            }
        }
        return out;
    }

    JsonObject personJson(JsonObject person) {
        int id = id(person);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("firstname", person.get("firstname").getAsString());
        json.addProperty("lastname", person.get("lastname").getAsString());
        json.addProperty("fullname", person.get("firstname").getAsString() + " " + person.get("lastname").getAsString());
        json.add("image", image("person-" + id, color(id)));
        json.add("birth", person.get("birth"));
        return json;
    }

    JsonObject personDetailJson(JsonObject person, Instant now) {
        JsonObject json = personJson(person);
        int id = id(person);
        json.addProperty("biography", person.get("biography").getAsString());
        json.addProperty("sex", person.get("sex").getAsString());
        json.add("death", person.has("death") ? person.get("death") : JsonNull.INSTANCE);
        JsonArray countries = new JsonArray();
        JsonObject country = new JsonObject();
        country.addProperty("title", person.get("country").getAsString());
        countries.add(country);
        json.add("personCountries", countries);
        json.add("articles", list(person, "articles", articles, this::articleJson));
        JsonArray future = new JsonArray();
        for (Broadcast broadcast : broadcasts) {
            if (broadcast.end().toInstant().isAfter(now) && broadcast.program.has("people")
                    && broadcast.program.getAsJsonArray("people").toString().contains("[" + id + ",")) {
                future.add(broadcastJson(broadcast));
            }
        }
        json.add("futureBroadcasts", future);
        return json;
    }

    String publishedAt(JsonObject item) {
        int daysAgo = item.get("daysAgo").getAsInt();
        return today.minusDays(daysAgo).atTime(8 + id(item) % 10, 30).atZone(PARIS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    JsonObject articleJson(JsonObject article) {
        int id = id(article);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("title", article.get("title").getAsString());
        json.addProperty("lead", article.get("lead").getAsString());
        json.addProperty("publishedAt", publishedAt(article));
        json.add("firstImage", image("article-" + id, color(id)));
        json.addProperty("articleArticleCategoriesPinnedCount", article.has("pinned") ? article.get("pinned").getAsInt() : 0);
        return json;
    }

    JsonObject articleDetailJson(JsonObject article) {
        JsonObject json = articleJson(article);
        int id = id(article);
        json.addProperty("body", article.get("body").getAsString());
        json.addProperty("slideshowId", article.has("slideshow") ? article.get("slideshow").getAsInt() : 0);
        json.addProperty("permalink", base + "/www.site.example/news/tv/" + id + "-article/");
        JsonArray categoryLinks = new JsonArray();
        boolean first = true;
        for (JsonElement categoryId : article.getAsJsonArray("categories")) {
            JsonObject link = new JsonObject();
            link.addProperty("isPrimary", first);
            JsonObject category = new JsonObject();
            category.addProperty("id", categoryId.getAsInt());
            category.addProperty("slug", categories.get(categoryId.getAsInt()).get("slug").getAsString());
            link.add("articleCategory", category);
            categoryLinks.add(link);
            first = false;
        }
        json.add("articleArticleCategories", categoryLinks);
        JsonArray tags = new JsonArray();
        for (JsonElement tag : article.getAsJsonArray("tags")) {
            JsonObject t = new JsonObject();
            t.addProperty("slug", tag.getAsString());
            tags.add(t);
        }
        json.add("tags", tags);
        JsonArray videoList = list(article, "videos", videos, this::videoJson);
        json.add("videos", videoList);
        json.add("firstVideo", videoList.size() > 0 ? videoList.get(0) : JsonNull.INSTANCE);
        JsonArray related = new JsonArray();
        int primary = article.getAsJsonArray("categories").get(0).getAsInt();
        for (JsonObject other : articles.values()) {
            if (id(other) != id && other.getAsJsonArray("categories").toString().matches(".*\\b" + primary + "\\b.*")) {
                related.add(articleJson(other));
            }
        }
        json.add("relatedArticles", related);
        JsonObject links = new JsonObject();
        links.addProperty("url", base + "/www.site.example/news/tv/" + id + "-article/");
        json.add("_links", links);
        return json;
    }

    JsonObject videoJson(JsonObject video) {
        int id = id(video);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("title", video.get("title").getAsString());
        json.add("firstImage", image("video-" + id, color(id)));
        json.addProperty("publishedAt", publishedAt(video));
        json.addProperty("platform", video.get("platform").getAsString());
        json.addProperty("providerId", video.get("providerId").getAsString());
        json.addProperty("providerUrl", base + "/videos/" + id + ".mp4");
        json.add("providerFlv", video.has("flv") ? new com.google.gson.JsonPrimitive(base + "/videos/" + id + ".mp4") : JsonNull.INSTANCE);
        json.addProperty("permalink", base + "/www.site.example/videos/" + id);
        json.addProperty("boneUUID", "bone-" + id);
        JsonObject category = new JsonObject();
        int categoryId = video.get("category").getAsInt();
        category.addProperty("id", categoryId);
        category.addProperty("slug", videoCategories.get(categoryId).get("slug").getAsString());
        json.add("videoCategory", category);
        return json;
    }
}
