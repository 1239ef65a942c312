/*
 * Turns one JSON video object into a VideoLite for Gson, reading each field through the helpers
 * inherited from DeserializersCommon. The nested category supplies a slug and an id only when it
 * is a JSON object. Once all fields are read, the platform is checked against VideoLite's
 * supported list, and an unsupported one switches the url to the direct flv field.
 */
package elleria.section.videos.library.api;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import elleria.library.api.DeserializersCommon;
import elleria.section.videos.library.model.VideoLite;

public final class Deserializers extends DeserializersCommon {

    public static class VideoLiteDeserializer implements JsonDeserializer<VideoLite> {

        @Override
        public VideoLite deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            final VideoLite data = new VideoLite();
            // getAsJsonObject throws IllegalStateException when the element is not a JSON object,
            // so an array or primitive entry fails the whole parse.
            final JsonObject input = json.getAsJsonObject();

            data.Id = Deserializers.getInt(input, "id");
            data.Title = Deserializers.getString(input, "title");
            data.Image = Deserializers.getImageTemplate(input, "firstImage");
            data.Timestamp = Deserializers.getTimestamp(context, input, "publishedAt");
            data.Platform = Deserializers.getString(input, "platform");
            data.ProviderId = Deserializers.getString(input, "providerId");
            data.Url = Deserializers.getString(input, "providerUrl");
            data.Permalink = Deserializers.getString(input, "permalink");
            data.BoneUUID = Deserializers.getString(input, "boneUUID");

            if (input.has("videoCategory")) {
                // A null or non-object category is skipped, which leaves CategorySlug null and
                // CategoryId at its default of 0.
                if (input.get("videoCategory") instanceof JsonObject) {
                    data.CategorySlug = Deserializers.getString(input.get("videoCategory").getAsJsonObject(), "slug");
                    data.CategoryId = Deserializers.getInt(input.get("videoCategory").getAsJsonObject(), "id");
                }
            }

            // Unsupported platforms fall back to the direct FLV/MP4 url when there is one
            if (!VideoLite.isSupportedPlatform(data.Platform)) {
                // Url is overwritten here whatever providerFlv holds; only a non-empty value
                // relabels the platform, so an unsupported platform that has an flv link leaves
                // with Platform "mp4".
                data.Url = Deserializers.getString(input, "providerFlv");
                if (!TextUtils.isEmpty(data.Url)) {
                    data.Platform = "mp4";
                }
            }

            return data;
        }
    }
}
