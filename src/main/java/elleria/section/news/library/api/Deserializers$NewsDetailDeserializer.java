/*
 * Builds a VideoDetail from one article's JSON object for Gson. Scalar fields are read through the
 * shared Deserializers helpers. The category slug, the tags and the link URL are dug out by hand.
 * The first video, the video list and the related articles are handed back to the Gson context
 * with VideoLite, VideoListTypeToken and NewsListTypeToken types, so the adapters registered for
 * those types do the work. deserialize() ignores the requested type and always returns this
 * result.
 */
package elleria.section.news.library.api;

import java.lang.reflect.Type;
import java.util.ArrayList;

import elleria.section.videos.library.model.VideoLite;

import unnamed.JsonArray;
import unnamed.JsonDeserializationContext;
import unnamed.JsonDeserializer;
import unnamed.JsonElement;
import unnamed.JsonNull;
import unnamed.JsonObject;
import unnamed.JsonParseException;
import unnamed.JsonPrimitive;
import unnamed.NewsListTypeToken;
import unnamed.VideoDetail;
import unnamed.VideoListTypeToken;

/**
 * JSON deserializer of {@link VideoDetail} for GSON parser.
 *
 * @see Deserializers
 */
public class Deserializers$NewsDetailDeserializer implements JsonDeserializer {

    /**
     * Optional sections are checked with has() before they are read, so a missing key leaves its
     * field at the default of a new VideoDetail.
     */
    private VideoDetail parseNewsDetail(JsonElement jsonElement, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        VideoDetail videoDetail = new VideoDetail();
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        videoDetail.id = Deserializers.getInt(jsonObject, "id");
        videoDetail.title = Deserializers.getString(jsonObject, "title");
        videoDetail.lead = Deserializers.getString(jsonObject, "lead");
        videoDetail.body = Deserializers.getString(jsonObject, "body");
        videoDetail.publishedAt = Deserializers.getTimestamp(jsonDeserializationContext, jsonObject, "publishedAt");
        videoDetail.firstImage = Deserializers.getImageTemplate(jsonObject, "firstImage");
        videoDetail.slideshowId = Deserializers.getInt(jsonObject, "slideshowId");
        videoDetail.permalink = Deserializers.getString(jsonObject, "permalink");
        if (jsonObject.has("articleArticleCategories")) {
            JsonElement categoriesElement = jsonObject.b("articleArticleCategories");
            if (categoriesElement instanceof JsonArray) {
                JsonArray categories = categoriesElement.getAsJsonArray();
                if (categories.a() > 0) {
                    // Every category entry is scanned without stopping, so when several are
                    // flagged isPrimary the slug of the last one wins. isSet only records whether
                    // any primary entry was found.
                    boolean isSet = false;
                    for (int i = 0; i < categories.a(); i++) {
                        JsonElement categoryElement = categories.a(i);
                        if (categoryElement instanceof JsonObject) {
                            JsonObject categoryJson = categoryElement.getAsJsonObject();
                            if (categoryJson.has("isPrimary")) {
                                JsonElement isPrimary = categoryJson.b("isPrimary");
                                if ((isPrimary instanceof JsonPrimitive) && isPrimary.g()) {
                                    isSet = true;
                                    videoDetail.categorySlug = Deserializers.getString(categoryJson.getAsJsonObject("articleCategory"), "slug");
                                }
                            }
                        }
                    }
                    // With no primary entry, the slug of the first entry's articleCategory is
                    // used. Any failure on that path, such as a first entry that is not an object,
                    // is swallowed and leaves categorySlug unset.
                    if (!isSet) {
                        try {
                            videoDetail.categorySlug = Deserializers.getString(categories.a(0).getAsJsonObject().getAsJsonObject("articleCategory"), "slug");
                        } catch (Throwable e) {
                        }
                    }
                }
            }
        }
        if (jsonObject.has("firstVideo")) {
            videoDetail.firstVideo = (VideoLite) jsonDeserializationContext.deserialize(jsonObject.b("firstVideo"), VideoLite.class);
        }
        if (jsonObject.has("videos")) {
            // The type token carries the generic list type, so the context knows which element
            // type to build for each entry.
            videoDetail.videos = (ArrayList) jsonDeserializationContext.deserialize(jsonObject.b("videos"), new VideoListTypeToken(this).getType());
        }
        if (jsonObject.has("relatedArticles")) {
            videoDetail.relatedArticles = (ArrayList) jsonDeserializationContext.deserialize(jsonObject.b("relatedArticles"), new NewsListTypeToken(this).getType());
        }
        if (jsonObject.has("tags")) {
            JsonElement tagsElement = jsonObject.b("tags");
            if (tagsElement instanceof JsonArray) {
                JsonArray tags = tagsElement.getAsJsonArray();
                int tagsCount = tags.a();
                // The array gets one slot per tag entry. Entries that are not objects leave their
                // slot null, so the array can hold nulls between real slugs.
                videoDetail.tags = new String[tagsCount];
                for (int i = 0; i < tagsCount; i++) {
                    JsonElement tagElement = tags.a(i);
                    if (tagElement instanceof JsonObject) {
                        videoDetail.tags[i] = Deserializers.getString(tagElement.getAsJsonObject(), "slug");
                    }
                }
            }
        }
        if (jsonObject.has("_links")) {
            JsonElement links = jsonObject.b("_links");
            if (links instanceof JsonObject) {
                JsonElement url = links.getAsJsonObject().b("url");
                // A JSON null url leaves the field unset instead of storing a string.
                if (!(url instanceof JsonNull)) {
                    videoDetail.url = url.getAsString();
                }
            }
        }
        return videoDetail;
    }

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return parseNewsDetail(jsonElement, jsonDeserializationContext);
    }
}
