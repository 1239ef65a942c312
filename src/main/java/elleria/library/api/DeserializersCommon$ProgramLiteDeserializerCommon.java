package elleria.library.api;

import android.text.TextUtils;

import java.lang.reflect.Type;

import elleria.library.model.gson.channel.ChannelLite;
import elleria.library.model.gson.program.ProgramLite;
import elleria.library.model.gson.program.ProgramLiteCommon;

import unnamed.JsonDeserializationContext;
import unnamed.JsonDeserializer;
import unnamed.JsonElement;
import unnamed.JsonNull;
import unnamed.JsonObject;
import unnamed.JsonParseException;

abstract class DeserializersCommon$ProgramLiteDeserializerCommon implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseProgramLite(json, typeOfT, context);
    }

    /**
     * Parses one broadcast; a JsonParseException is swallowed and the partly filled object
     * returned.
     */
    public ProgramLiteCommon parseProgramLite(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ProgramLiteCommon programLite = new ProgramLite();
        try {
            JsonObject object = json.getAsJsonObject();
            programLite.BroadcastId = DeserializersCommon.getInt(object, "id");
            programLite.Title = DeserializersCommon.getString(object, "title");
            programLite.Duration = DeserializersCommon.getInt(object, "duration");
            // Broadcast-level title is preferred; the program title is only a fallback below.
            programLite.Channel = context.deserialize(object.get("channel"), ChannelLite.class);
            programLite.IsNew = DeserializersCommon.getBoolean(object, "isNew");
            programLite.IsHD = DeserializersCommon.getBoolean(object, "isHD");
            programLite.HasDeafSubtitles = DeserializersCommon.getBoolean(object, "hasDeafSubtitles");
            programLite.Timestamp = DeserializersCommon.getTimestamp(context, object, "startedAt");
            if(object.has("program")) {
                JsonObject program = object.get("program").getAsJsonObject();
                programLite.Id = DeserializersCommon.getInt(program, "id");
                // -1 marks "no rating" and also skips the rescale below.
                programLite.Rate = -1;
                if(program.has("rating")) {
                    JsonElement rate = program.get("rating");
                    if(!(rate instanceof JsonNull))
                        programLite.Rate = rate.getAsDouble();
                }
                programLite.HasVideo = false;
                // rescale the rating
                if(programLite.Rate > -1)
                    programLite.Rate = 1 + 3 * programLite.Rate;

                // Unlike the checks around it, genre and name inside formatGenre are read without
                // guards, so a missing one throws.
                if(program.has("formatGenre") && (program.get("formatGenre") instanceof JsonObject))
                    programLite.Genre = program.get("formatGenre").getAsJsonObject().get("genre").getAsJsonObject().get("name").getAsString();
                else
                    programLite.Genre = "";

                programLite.Image = DeserializersCommon.getImageTemplate(program, "image");
                if (TextUtils.isEmpty(programLite.Title))
                    programLite.Title = DeserializersCommon.getString(program, "title");
                // Season and episode are set together only when both keys exist and collection is
                // an object.
                if (program.has("collectionItemIndex") && program.has("collection")) {
                    JsonObject collection = null;
                    if(program.get("collection") instanceof JsonObject)
                        collection = program.get("collection").getAsJsonObject();
                    if (collection != null) {
                        programLite.Season = DeserializersCommon.getInt(collection, "itemIndex");
                        programLite.Episode = DeserializersCommon.getInt(program, "collectionItemIndex");
                    }
                }
            }
        }
        catch (JsonParseException ex) {
        }
        return programLite;
    }
}
