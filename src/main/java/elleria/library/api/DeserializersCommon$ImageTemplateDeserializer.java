package elleria.library.api;

import java.lang.reflect.Type;

import elleria.library.model.gson.ImageTemplate;

import unnamed.JsonDeserializationContext;
import unnamed.JsonDeserializer;
import unnamed.JsonElement;
import unnamed.JsonObject;
import unnamed.JsonParseException;

/**
 * Any non-object input, or an object without urlTemplate, gives an empty template rather than
 * null.
 */
public class DeserializersCommon$ImageTemplateDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String template = "";
        if(json instanceof JsonObject) {
            JsonObject object = json.getAsJsonObject();
            if(object.has("urlTemplate")) {
                // getString can still return null here when urlTemplate is present but JSON null.
                template = DeserializersCommon.getString(object, "urlTemplate");
            }
        }
        return new ImageTemplate(template);
    }
}
