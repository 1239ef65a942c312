package elleria.library.api;

import java.lang.reflect.Type;
import java.util.Date;

import unnamed.AlertSettings;
import unnamed.JsonDeserializationContext;
import unnamed.JsonDeserializer;
import unnamed.JsonElement;
import unnamed.JsonNull;
import unnamed.JsonObject;
import unnamed.JsonParseException;
import unnamed.PersonMapHolder;
import unnamed.RecordSettings;
import unnamed.UserSettings;

/**
 * Maps a user account payload onto the RecordSettings fields; each block is skipped when its key
 * is missing or of the wrong JSON type.
 */
public abstract class DeserializersCommon$PersonZenbetixDeserializerCommon implements JsonDeserializer {
    DeserializersCommon$PersonZenbetixDeserializerCommon() {}

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parsePerson(json, typeOfT, context);
    }

    public RecordSettings parsePerson(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        RecordSettings settings = new AlertSettings();
        if (json instanceof JsonObject) {
            JsonObject object = json.getAsJsonObject();
            settings.name = DeserializersCommon.getString(object, "name");
            settings.label = DeserializersCommon.getString(object, "email");
            settings.description = DeserializersCommon.getString(object, "jwt");
            if(object.has("guide")) {
                JsonElement guide = object.get("guide");
                if(guide instanceof JsonObject) {
                    JsonObject guideObject = guide.getAsJsonObject();
                    // Only JSON null is tested: a missing updatedAt makes get return null, which
                    // is not a JsonNull, so the date is still deserialized.
                    if(!(guideObject.get("updatedAt") instanceof JsonNull))
                        settings.duration = ((Date) context.deserialize(guideObject.get("updatedAt"), Date.class)).getTime() / 1000;
                    settings.url = DeserializersCommon.getString(guideObject, "channels");
                }
            }
            if(object.has("alerts")) {
                JsonElement alerts = object.get("alerts");
                if(alerts instanceof JsonObject) {
                    settings.priority = DeserializersCommon.getInt(alerts.getAsJsonObject(), "count");
                }
            }
            // Checked first so an absent key leaves enabled at its prior value instead of forcing
            // false.
            if(object.has("new_account"))
                settings.enabled = DeserializersCommon.getBoolean(object, "new_account");
            if(object.has("settings")) {
                // The generic type comes from a helper holder so the settings map can be
                // deserialized with its full type.
                Type type = new PersonMapHolder(this).getType();
                settings.setOverrides((UserSettings)context.deserialize(object.get("settings"), type));
            }
        }
        return settings;
    }
}
