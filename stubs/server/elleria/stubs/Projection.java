/*
 * Stands in for the field selection of the app's HTTP APIs: a projection such as
 * "id,title,channel{id,image{urlTemplate}}" keeps only the fields it names, at every level.
 */
package elleria.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Projection {

    /** Field name to sub-projection (null: the whole value). */
    private final Map<String, Projection> fields = new LinkedHashMap<>();

    private Projection() {
    }

    /** Null when there is no projection: everything is kept. */
    static Projection parse(String text) {
        if (text == null) {
            return null;
        }
        Projection root = new Projection();
        parse(text.replaceAll("\\s", ""), 0, root);
        return root;
    }

    private static int parse(String text, int at, Projection into) {
        StringBuilder name = new StringBuilder();
        while (at < text.length()) {
            char c = text.charAt(at++);
            if (c == ',' || c == '}') {
                if (name.length() > 0) {
                    into.fields.put(name.toString(), null);
                }
                name.setLength(0);
                if (c == '}') {
                    return at;
                }
            } else if (c == '{') {
                Projection sub = new Projection();
                at = parse(text, at, sub);
                into.fields.put(name.toString(), sub);
                name.setLength(0);
            } else {
                name.append(c);
            }
        }
        if (name.length() > 0) {
            into.fields.put(name.toString(), null);
        }
        return at;
    }

    /** Applies the projection to an object or to each object of an array. */
    static JsonElement apply(Projection projection, JsonElement element) {
        if (projection == null || element == null || element.isJsonNull() || element.isJsonPrimitive()) {
            return element;
        }
        if (element.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                out.add(apply(projection, item));
            }
            return out;
        }
        JsonObject object = element.getAsJsonObject();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, Projection> field : projection.fields.entrySet()) {
            Projection sub = field.getValue();
            // "name{}" asks for none of the fields of name: it is left out
            if (!object.has(field.getKey()) || (sub != null && sub.fields.isEmpty())) {
                continue;
            }
            out.add(field.getKey(), apply(sub, object.get(field.getKey())));
        }
        return out;
    }
}
