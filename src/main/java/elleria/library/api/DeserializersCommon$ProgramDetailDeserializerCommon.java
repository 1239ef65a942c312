package elleria.library.api;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import elleria.library.model.gson.program.ProgramDetail;
import elleria.library.model.gson.program.ProgramDetailCommon;
import elleria.library.model.gson.program.ProgramLite;
import elleria.library.model.gson.program.ProgramLiteCommon;

import unnamed.JsonArray;
import unnamed.JsonDeserializationContext;
import unnamed.JsonDeserializer;
import unnamed.JsonElement;
import unnamed.JsonObject;
import unnamed.JsonParseException;

abstract class DeserializersCommon$ProgramDetailDeserializerCommon implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseProgramDetail(json, typeOfT, context);
    }

    /**
     * Any JsonParseException is swallowed and the partly filled detail is returned, so fields set
     * before the failure keep their values.
     */
    public ProgramDetailCommon parseProgramDetail(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ProgramDetailCommon programDetail = new ProgramDetail();
        try
        {
            JsonObject object = json.getAsJsonObject();
            programDetail.Year = DeserializersCommon.getInt(object, "releasedYear");
            programDetail.Country = DeserializersCommon.getString(object, "country");
            programDetail.Resume = DeserializersCommon.getString(object, "synopsis");
            programDetail.Episode = DeserializersCommon.getInt(object, "collectionItemIndex");
            programDetail.Subtitle = DeserializersCommon.getString(object, "collectionItemTitle");
            programDetail.EditorialReview = DeserializersCommon.getString(object, "review");
            // Defaults to empty so Type is non-null unless the nested name itself is missing or
            // null.
            programDetail.Type = "";
            if(object.has("formatGenre")) {
                JsonElement genre = object.get("formatGenre");
                // Each level of formatGenre.format.formatTEL is type-checked, so an incomplete
                // chain just leaves Type empty.
                if (genre instanceof JsonObject) {
                    JsonElement format = genre.getAsJsonObject().get("format");
                    if (format instanceof JsonObject) {
                        JsonElement formatTel = format.getAsJsonObject().get("formatTEL");
                        if (formatTel instanceof JsonObject) {
                            programDetail.Type = DeserializersCommon.getString(formatTel.getAsJsonObject(), "name");
                        }
                    }
                }
            }

            // NbEpisode and Season stay at their defaults when collection is absent or not an
            // object.
            if (object.has("collection") && (object.get("collection") instanceof JsonObject)) {
                JsonObject collection = object.get("collection").getAsJsonObject();
                programDetail.NbEpisode = DeserializersCommon.getInt(collection, "childCount");
                programDetail.Season = DeserializersCommon.getInt(collection, "itemIndex");
            }

            if(object.has("futureBroadcasts")) {
                JsonElement futureBroadcasts = object.get("futureBroadcasts");
                if (futureBroadcasts instanceof JsonArray) {
                    JsonArray array = futureBroadcasts.getAsJsonArray();
                    int arraySize = array.size();
                    // An empty array leaves Broadcasts unset rather than an empty list.
                    if (arraySize > 0) {
                        programDetail.Broadcasts = new ArrayList<ProgramLite>(arraySize);
                        Iterator<JsonElement> iterator = array.iterator();
                        while (iterator.hasNext()) {
                            JsonElement jsonElement = iterator.next();
                            ProgramLite programLite = context.deserialize(jsonElement, ProgramLite.class);
                            programDetail.Broadcasts.add(programLite);
                        }
                        // Broadcasts are sorted by start time after all are read, whatever order
                        // the payload uses.
                        ProgramLiteCommon.orderByDateAsc(programDetail.Broadcasts);
                    }
                }
            }

            if(object.has("_links")) {
                JsonElement links = object.get("_links");
                if(links instanceof JsonObject) {
                    programDetail.Link = DeserializersCommon.getString(links.getAsJsonObject(), "url");
                }
            }
        }
        catch (JsonParseException exJe)
        {
        }
        return programDetail;
    }
}
