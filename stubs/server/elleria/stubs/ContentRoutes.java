/*
 * Stands in for the app's content API (https://content-api.example/v2/): program details, news
 * categories and articles, video categories and videos, people.
 */
package elleria.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import elleria.stubs.StubServer.Call;
import elleria.stubs.StubServer.Reply;

final class ContentRoutes {

    private static final String HOST = "/content-api.example/v2";

    static void register(StubServer server) {
        StubData data = server.data;
        server.route("GET", HOST + "/programs/{id}.json", call -> detail(call, data.programs,
                program -> data.programDetailJson(program, Instant.now())));
        server.route("GET", HOST + "/people/{id}.json", call -> detail(call, data.people,
                person -> data.personDetailJson(person, Instant.now())));
        server.route("GET", HOST + "/articles/{id}.json", call -> detail(call, data.articles, data::articleDetailJson));
        server.route("GET", HOST + "/articlecategories.json", call -> {
            JsonArray categories = new JsonArray();
            for (JsonElement category : topCategories(data)) {
                categories.add(category);
            }
            return ListingsRoutes.project(categories, call);
        });
        server.route("GET", HOST + "/articles.json", call -> {
            Set<Integer> included = withChildren(data, ids(call.param("included_categories")));
            Set<Integer> excluded = ids(call.param("excluded"));
            JsonArray list = new JsonArray();
            for (JsonObject article : newestFirst(data.articles)) {
                if (excluded.contains(StubData.id(article))
                        || (!included.isEmpty() && !intersects(article.getAsJsonArray("categories"), included))) {
                    continue;
                }
                list.add(data.articleJson(article));
            }
            return ListingsRoutes.project(StubServer.page(list, call), call);
        });
        server.route("GET", HOST + "/videocategories.json", call -> {
            JsonArray categories = new JsonArray();
            for (JsonObject category : data.videoCategories.values()) {
                categories.add(category);
            }
            return ListingsRoutes.project(categories, call);
        });
        server.route("GET", HOST + "/videos.json", call -> {
            Set<Integer> included = ids(call.param("included_categories"));
            Set<Integer> excluded = ids(call.param("excluded"));
            List<String> publicIds = ListingsRoutes.split(call.param("publicIds"));
            JsonArray list = new JsonArray();
            for (JsonObject video : newestFirst(data.videos)) {
                if (excluded.contains(StubData.id(video))
                        || (!included.isEmpty() && !included.contains(video.get("category").getAsInt()))
                        || (!publicIds.isEmpty() && !publicIds.contains(video.get("publicId").getAsString()))) {
                    continue;
                }
                list.add(data.videoJson(video));
            }
            return ListingsRoutes.project(StubServer.page(list, call), call);
        });
    }

    private static Reply detail(Call call, Map<Integer, JsonObject> from, StubData.ToJson toJson) {
        JsonObject source = null;
        try {
            source = from.get(Integer.parseInt(call.path("id")));
        } catch (NumberFormatException ignored) {
            // not found below
        }
        if (source == null) {
            return Reply.error(404, 404, "Not found: " + call.path("id"));
        }
        return StubServer.item(Projection.apply(Projection.parse(call.param("projection")), toJson.json(source)));
    }

    private static List<JsonElement> topCategories(StubData data) {
        Set<Integer> children = new HashSet<>();
        for (JsonObject category : data.categories.values()) {
            if (category.has("childCategories")) {
                for (JsonElement child : category.getAsJsonArray("childCategories")) {
                    children.add(StubData.id(child));
                }
            }
        }
        List<JsonElement> top = new ArrayList<>();
        for (JsonObject category : data.categories.values()) {
            if (!children.contains(StubData.id(category))) {
                top.add(category);
            }
        }
        return top;
    }

    private static List<JsonObject> newestFirst(Map<Integer, JsonObject> items) {
        List<JsonObject> list = new ArrayList<>(items.values());
        list.sort(Comparator.comparing((JsonObject o) -> o.get("daysAgo").getAsInt()).thenComparing(o -> -StubData.id(o)));
        return list;
    }

    private static Set<Integer> ids(String list) {
        Set<Integer> ids = new HashSet<>();
        for (String id : ListingsRoutes.split(list)) {
            try {
                ids.add(Integer.parseInt(id));
            } catch (NumberFormatException ignored) {
                // a slug or a name: no id
            }
        }
        return ids;
    }

    /** A parent category includes its children. */
    private static Set<Integer> withChildren(StubData data, Set<Integer> ids) {
        Set<Integer> all = new HashSet<>(ids);
        for (int id : ids) {
            JsonObject category = data.categories.get(id);
            if (category != null && category.has("childCategories")) {
                for (JsonElement child : category.getAsJsonArray("childCategories")) {
                    all.add(StubData.id(child));
                }
            }
        }
        return all;
    }

    private static boolean intersects(JsonArray values, Set<Integer> ids) {
        for (JsonElement value : values) {
            if (ids.contains(value.getAsInt())) {
                return true;
            }
        }
        return false;
    }
}
