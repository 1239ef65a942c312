package elleria.section.videos.library.api;

import android.text.TextUtils;

import java.lang.reflect.Type;

import elleria.section.videos.library.model.VideoLite;

import unnamed.DeserializationContext;
import unnamed.JsonInput;
import unnamed.JsonObjectView;
import unnamed.JsonValueDeserializer;
import unnamed.ParseFailure;

/**
 * Builds a VideoLite field by field from the JSON object, replacing reflection-based mapping for
 * this type.
 */
public class Deserializers$VideoLiteDeserializer implements JsonValueDeserializer<VideoLite> {

    @Override
    public VideoLite deserialize(JsonInput json, Type typeOfT, DeserializationContext context) throws ParseFailure {
        final VideoLite data = new VideoLite();
        final JsonObjectView input = json.asObject();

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
            // videoCategory may be present but not an object, so category fields stay at their
            // defaults unless it is one.
            if (input.get("videoCategory") instanceof JsonObjectView) {
                data.CategorySlug = Deserializers.getString(input.get("videoCategory").asObject(), "slug");
                data.CategoryId = Deserializers.getInt(input.get("videoCategory").asObject(), "id");
            }
        }

        // Unsupported platforms fall back to the direct FLV/MP4 url when there is one
        if (!VideoLite.isSupportedPlatform(data.Platform)) {
            data.Url = Deserializers.getString(input, "providerFlv");
            if (!TextUtils.isEmpty(data.Url)) {
                data.Platform = "mp4";
            }
        }

        return data;
    }
}
