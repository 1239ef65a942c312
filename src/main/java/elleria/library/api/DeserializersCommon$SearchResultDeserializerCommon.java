package elleria.library.api;

import java.lang.reflect.Type;

import unnamed.JsonArray;
import unnamed.JsonDeserializationContext;
import unnamed.JsonDeserializer;
import unnamed.JsonElement;
import unnamed.JsonObject;
import unnamed.JsonParseException;
import unnamed.NewsAndPersonResult;
import unnamed.ProgramListHolder;
import unnamed.ProgramListHolder2;

/**
 * Extracts only broadcasts.items from a search payload; anything else in it is ignored.
 */
public abstract class DeserializersCommon$SearchResultDeserializerCommon implements JsonDeserializer {
    DeserializersCommon$SearchResultDeserializerCommon() {}

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseSearchResult(json, typeOfT, context);
    }

    public ProgramListHolder2 parseSearchResult(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ProgramListHolder2 result = new NewsAndPersonResult();
        // On any unexpected shape the result is returned with programs left unset.
        if(json instanceof JsonObject) {
            JsonElement broadcasts = json.getAsJsonObject().get("broadcasts");
            if(broadcasts instanceof JsonObject) {
                JsonElement items = broadcasts.getAsJsonObject().get("items");
                if(items instanceof JsonArray) {
                    // The holder supplies the generic list type so each item goes through the
                    // registered program deserializer.
                    result.programs = context.deserialize(items, new ProgramListHolder(this).getType());
                }
            }
        }
        return result;
    }
}
