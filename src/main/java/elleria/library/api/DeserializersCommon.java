package elleria.library.api;

import java.util.Date;

import elleria.library.model.gson.ImageTemplate;

import unnamed.JsonDeserializationContext;
import unnamed.JsonElement;
import unnamed.JsonNull;
import unnamed.JsonObject;

/**
 * Static helpers shared by the deserializers: each reads one field and turns a missing key or JSON
 * null into a fixed fallback instead of throwing.
 */
public class DeserializersCommon {
    public static String getString(JsonObject object, String name) {
        if(object.has(name)) {
            JsonElement value = object.get(name);
            if(!(value instanceof JsonNull)) {
                return value.getAsString();
            }
        }
        return null;
    }

    /**
     * Returns -1 when the key is absent, null or not readable as an int, so callers test ">= 0" to
     * tell a real value from a missing one.
     */
    public static int getInt(JsonObject object, String name) {
        if(object.has(name)) {
            JsonElement value = object.get(name);
            if(!(value instanceof JsonNull)) {
                try {
                    return value.getAsInt();
                } catch (Exception e) {}
            }
        }
        return -1;
    }

    /**
     * Converts the parsed date from milliseconds to seconds, e.g. 1500000000000 ms gives
     * 1500000000; any failure yields -1.
     */
    public static long getTimestamp(JsonDeserializationContext context, JsonObject object, String name) {
        if(object.has(name)) {
            try {
                JsonElement value = object.get(name);
                if(!(value instanceof JsonNull)) {
                    Date date = context.deserialize(value, Date.class);
                    return date.getTime() / 1000;
                }
            } catch (Exception e) {}
        }
        return -1;
    }

    /**
     * Unlike getInt, a non-boolean value is not caught here and propagates to the caller.
     */
    protected static boolean getBoolean(JsonObject object, String name) {
        if(object.has(name)) {
            JsonElement value = object.get(name);
            if(!(value instanceof JsonNull)) {
                return value.getAsBoolean();
            }
        }
        return false;
    }

    /**
     * Never returns null: a missing object or urlTemplate gives an empty template.
     */
    public static ImageTemplate getImageTemplate(JsonObject object, String name) {
        String urlTemplate = null;
        if(object.has(name)) {
            JsonElement value = object.get(name);
            if(!(value instanceof JsonNull)) {
                urlTemplate = DeserializersCommon.getString(value.getAsJsonObject(), "urlTemplate");
            }
        }
        return new ImageTemplate(urlTemplate == null ? "" : urlTemplate);
    }
}
