/*
 * Builds a NewsLite summary from one article's JSON object for Gson. The id, title, lead,
 * timestamp and image are read through the shared Deserializers helpers, and a pinned flag is
 * derived from a count.
 */
package elleria.section.news.library.api;

import java.lang.reflect.Type;

import elleria.section.news.library.model.NewsLite;

import unnamed.JsonDeserializationContext;
import unnamed.JsonDeserializer;
import unnamed.JsonElement;
import unnamed.JsonObject;
import unnamed.JsonParseException;

/**
 * JSON deserializer of {@link NewsLite} for GSON parser.
 *
 * @see Deserializers
 */
public class Deserializers$NewsLiteDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        NewsLite newsLite = new NewsLite();
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        newsLite.newsId = Deserializers.getInt(jsonObject, "id");
        newsLite.title = Deserializers.getString(jsonObject, "title");
        newsLite.lead = Deserializers.getString(jsonObject, "lead");
        newsLite.publishedAt = Deserializers.getTimestamp(jsonDeserializationContext, jsonObject, "publishedAt");
        newsLite.firstImage = Deserializers.getImageTemplate(jsonObject, "firstImage");
        boolean pinned = false;
        // An article counts as pinned when its pinned-category count is anything but zero: 2 gives
        // true and 0 gives false. Only the flag is kept, not the count.
        if (Deserializers.getInt(jsonObject, "articleArticleCategoriesPinnedCount") != 0) {
            pinned = true;
        }
        newsLite.pinned = pinned;
        return newsLite;
    }
}
