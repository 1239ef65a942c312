package elleria.section.news.library.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;

import elleria.library.api.DeserializersCommon;
import elleria.section.news.library.model.NewsLite;
import elleria.section.videos.library.model.VideoLite;

import unnamed.NewsListTypeToken;
import unnamed.VideoDetail;
import unnamed.VideoListTypeToken;

/**
 * <p>
 * Class of all deserializers for JavaBeans objects.
 * </p>
 */
public final class Deserializers extends DeserializersCommon
{

    /**
     * JSON deserializer of {@link VideoDetail} for GSON parser.
     *
     * @see Deserializers
     */
    public static class NewsDetailDeserializer implements JsonDeserializer {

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
            videoDetail.content = Deserializers.getString(jsonObject, "body");
            videoDetail.timestamp = Deserializers.getTimestamp(jsonDeserializationContext, jsonObject, "publishedAt");
            videoDetail.image = Deserializers.getImageTemplate(jsonObject, "firstImage");
            videoDetail.slideshowId = Deserializers.getInt(jsonObject, "slideshowId");
            videoDetail.shareUrl = Deserializers.getString(jsonObject, "permalink");
            if (jsonObject.has("articleArticleCategories")) {
                JsonElement categoriesElement = jsonObject.get("articleArticleCategories");
                if (categoriesElement instanceof JsonArray) {
                    JsonArray categories = categoriesElement.getAsJsonArray();
                    if (categories.size() > 0) {
                        // Every category entry is scanned without stopping, so when several are
                        // flagged isPrimary the slug of the last one wins. isSet only records whether
                        // any primary entry was found.
                        boolean isSet = false;
                        for (int i = 0; i < categories.size(); i++) {
                            JsonElement categoryElement = categories.get(i);
                            if (categoryElement instanceof JsonObject) {
                                JsonObject categoryJson = categoryElement.getAsJsonObject();
                                if (categoryJson.has("isPrimary")) {
                                    JsonElement isPrimary = categoryJson.get("isPrimary");
                                    if ((isPrimary instanceof JsonPrimitive) && isPrimary.getAsBoolean()) {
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
                                videoDetail.categorySlug = Deserializers.getString(categories.get(0).getAsJsonObject().getAsJsonObject("articleCategory"), "slug");
                            } catch (Throwable e) {
                            }
                        }
                    }
                }
            }
            if (jsonObject.has("firstVideo")) {
                videoDetail.video = (VideoLite) jsonDeserializationContext.deserialize(jsonObject.get("firstVideo"), VideoLite.class);
            }
            if (jsonObject.has("videos")) {
                // The type token carries the generic list type, so the context knows which element
                // type to build for each entry.
                videoDetail.videos = (ArrayList) jsonDeserializationContext.deserialize(jsonObject.get("videos"), new VideoListTypeToken(this).getType());
            }
            if (jsonObject.has("relatedArticles")) {
                videoDetail.news = (ArrayList) jsonDeserializationContext.deserialize(jsonObject.get("relatedArticles"), new NewsListTypeToken(this).getType());
            }
            if (jsonObject.has("tags")) {
                JsonElement tagsElement = jsonObject.get("tags");
                if (tagsElement instanceof JsonArray) {
                    JsonArray tags = tagsElement.getAsJsonArray();
                    int tagsCount = tags.size();
                    // The array gets one slot per tag entry. Entries that are not objects leave their
                    // slot null, so the array can hold nulls between real slugs.
                    videoDetail.tags = new String[tagsCount];
                    for (int i = 0; i < tagsCount; i++) {
                        JsonElement tagElement = tags.get(i);
                        if (tagElement instanceof JsonObject) {
                            videoDetail.tags[i] = Deserializers.getString(tagElement.getAsJsonObject(), "slug");
                        }
                    }
                }
            }
            if (jsonObject.has("_links")) {
                JsonElement links = jsonObject.get("_links");
                if (links instanceof JsonObject) {
                    JsonElement url = links.getAsJsonObject().get("url");
                    // A JSON null url leaves the field unset instead of storing a string.
                    if (url != null && !(url instanceof JsonNull)) {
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

    /**
     * JSON deserializer of {@link NewsLite} for GSON parser.
     *
     * @see Deserializers
     */
    public static class NewsLiteDeserializer implements JsonDeserializer {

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
}
