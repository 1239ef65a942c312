/*
 * Gson deserializers that turn JSON API responses into the library's channel, package,
 * account-settings, program and search-result model objects. The static getters read an optional
 * field and return a sentinel when the key is absent or holds JSON null: null for strings, -1 for
 * ints and timestamps, false for booleans, and an empty-URL ImageTemplate for images. The
 * deserializers hand nested objects back to JsonDeserializationContext, so a program's channel or
 * a detail's broadcast list is built by whatever adapter the Gson instance has registered for that
 * type. Dates are turned into Unix seconds by dividing Date milliseconds by 1000.
 */
package elleria.library.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import elleria.library.model.gson.ImageTemplate;
import elleria.library.model.gson.channel.ChannelLite;
import elleria.library.model.gson.program.ProgramDetail;
import elleria.library.model.gson.program.ProgramDetailCommon;
import elleria.library.model.gson.program.ProgramLite;
import elleria.library.model.gson.program.ProgramLiteCommon;

import unnamed.AlertSettings;
import unnamed.ChannelSection;
import unnamed.NewsAndPersonResult;
import unnamed.PersonMapHolder;
import unnamed.ProgramSearchResult;
import unnamed.ProgramListHolder;
import unnamed.RecordSettings;

public class DeserializersCommon {
    /**
     * Returns the element's string form when the key exists and is not JSON null, otherwise null,
     * so callers must treat null as "not supplied".
     */
    public static String getString(JsonObject object, String name) {
        if(object.has(name)) {
            JsonElement value = object.get(name);
            if(!(value instanceof JsonNull)) {
                return value.getAsString();
            }
        }
        return null;
    }

    /**
     * Yields -1 for a missing key, JSON null or any value that cannot be read as an int, so -1
     * doubles as the "unknown" marker that callers test with >= 0.
     */
    public static int getInt(JsonObject object, String name) {
        if(object.has(name)) {
            JsonElement value = object.get(name);
            if(!(value instanceof JsonNull)) {
                try {
                    // Any conversion failure is swallowed here and falls through to the -1 return
                    // below.
                    return value.getAsInt();
                } catch (Exception e) {}
            }
        }
        return -1;
    }

    /**
     * The Date is parsed by whatever Date adapter the context uses, then reduced to whole seconds;
     * for example 1500 ms since the epoch gives 1.
     */
    public static long getTimestamp(JsonDeserializationContext context, JsonObject object, String name) {
        if(object.has(name)) {
            try {
                JsonElement value = object.get(name);
                if(!(value instanceof JsonNull)) {
                    Date date = context.deserialize(value, Date.class);
                    // If the context returns null, calling getTime throws, and the catch below
                    // turns that into -1 as well.
                    return date.getTime() / 1000;
                }
            } catch (Exception e) {}
        }
        return -1;
    }

    /**
     * Unlike getInt there is no catch here, so a value that cannot be read as a boolean propagates
     * its exception to the caller.
     */
    protected static boolean getBoolean(JsonObject object, String name) {
        if(object.has(name)) {
            JsonElement value = object.get(name);
            if(!(value instanceof JsonNull)) {
                return value.getAsBoolean();
            }
        }
        return false;
    }

    /**
     * Reads the urlTemplate string from a nested image object; the result is never null and holds
     * an empty string when the image or its urlTemplate is absent or null.
     */
    public static ImageTemplate getImageTemplate(JsonObject object, String name) {
        String urlTemplate = null;
        if(object.has(name)) {
            JsonElement value = object.get(name);
            if(!(value instanceof JsonNull)) {
                urlTemplate = DeserializersCommon.getString(value.getAsJsonObject(), "urlTemplate");
            }
        }
        // Substituting the empty string means callers can use the template without a null check.
        return new ImageTemplate(urlTemplate == null ? "" : urlTemplate);
    }

    /**
     * Builds a channel and maps each of its bouquet ids to the channel number it has in that
     * bouquet.
     */
    public static class ChannelLiteDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ChannelLite channel = new ChannelLite();

            JsonObject object = json.getAsJsonObject();
            channel.Id = DeserializersCommon.getInt(object, "id");
            channel.Name = DeserializersCommon.getString(object, "title");
            channel.Image = DeserializersCommon.getImageTemplate(object, "image");
            channel.setDarkImage(DeserializersCommon.getImageTemplate(object, "darkImage"));

            if(object.has("channelBouquets")) {
                JsonElement array = object.get("channelBouquets");
                if(array instanceof JsonArray) {
                    JsonArray channelBouquets = array.getAsJsonArray();
                    // CanalNumbers is only created when channelBouquets is an array; otherwise it
                    // is left as the ChannelLite constructor set it.
                    channel.CanalNumbers = new SparseIntArray(channelBouquets.size());
                    Iterator<JsonElement> iterator = channelBouquets.iterator();
                    while (iterator.hasNext()) {
                        JsonElement jsonElement = iterator.next();
                        JsonObject channelBouquet = jsonElement.getAsJsonObject();
                        int canalNumber = DeserializersCommon.getInt(channelBouquet, "channelNumber");
                        // Entries whose number is missing or unreadable come back as -1 from
                        // getInt and are skipped.
                        if (canalNumber >= 0) {
                            JsonObject bouquet = channelBouquet.get("bouquet").getAsJsonObject();
                            int bouquetId = DeserializersCommon.getInt(bouquet, "id");
                            boolean isDefault = DeserializersCommon.getBoolean(bouquet, "isDefault");
                            // A bouquet with a missing id (-1) is skipped, and so its isDefault
                            // flag is ignored too.
                            if (bouquetId >= 0) {
                                channel.CanalNumbers.put(bouquetId, canalNumber);
                                // The default bouquet's number is also stored under the reserved
                                // key -2; for example bouquet 5 with isDefault true and
                                // channelNumber 12 gives entries 5→12 and -2→12.
                                if (isDefault)
                                    channel.CanalNumbers.put(-2, canalNumber);
                            }
                        }
                    }
                }
            }

            return channel;
        }
    }

    /**
     * Produces an ImageTemplate from a bare image object; any non-object input gives an empty
     * template.
     */
    public static class ImageTemplateDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String template = "";
            if(json instanceof JsonObject) {
                JsonObject object = json.getAsJsonObject();
                if(object.has("urlTemplate")) {
                    // If urlTemplate is present but JSON null, getString returns null and that
                    // null is passed to ImageTemplate, unlike getImageTemplate which substitutes
                    // an empty string.
                    template = DeserializersCommon.getString(object, "urlTemplate");
                }
            }
            return new ImageTemplate(template);
        }
    }

    /**
     * Builds a channel section for one package, listing its channels with each channel's number
     * inside this package.
     */
    public static class PackageDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ChannelSection section = new ChannelSection();
            JsonObject object = json.getAsJsonObject();
            // The package id is stored as sortOrder and reused below as the bouquet key in each
            // channel's CanalNumbers and as the key given to the sort.
            section.sortOrder = DeserializersCommon.getInt(object, "id");
            section.title = DeserializersCommon.getString(object, "name");
            section.image = DeserializersCommon.getImageTemplate(object, "image");
            section.expanded = DeserializersCommon.getBoolean(object, "isDefault");
            if(object.has("channelBouquets")) {
                JsonElement array = object.get("channelBouquets");
                if(array instanceof JsonArray) {
                    JsonArray channelBouquets = array.getAsJsonArray();
                    section.channels = new ArrayList<>(channelBouquets.size());
                    Iterator<JsonElement> iterator = channelBouquets.iterator();
                    while (iterator.hasNext()){
                        JsonElement jsonElement = iterator.next();
                        JsonObject channelBouquet = jsonElement.getAsJsonObject();
                        ChannelLite channelLite = context.deserialize(channelBouquet.get("channel"), ChannelLite.class);
                        // Replaces whatever numbers the channel deserializer produced, so each
                        // channel here carries only its number within this package, or no entry at
                        // all when channelNumber is missing.
                        channelLite.CanalNumbers = new SparseIntArray(1);
                        int canalNumber = DeserializersCommon.getInt(channelBouquet, "channelNumber");
                        if(canalNumber >= 0) {
                            channelLite.CanalNumbers.put(section.sortOrder, canalNumber);
                        }
                        section.channels.add(channelLite);
                    }
                    // Called with the same id used as the CanalNumbers key above, after all
                    // channels are added.
                    ChannelLite.orderByCanalAsc(section.channels, section.sortOrder);
                }
            }

            return section;
        }
    }

    /**
     * Parses the account payload into settings; deserialize simply delegates to parsePerson so the
     * parsing can also be invoked directly.
     */
    public static class PersonZenbetixDeserializerCommon implements JsonDeserializer {
        public PersonZenbetixDeserializerCommon() {}

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parsePerson(json, typeOfT, context);
        }

        /**
         * The object created is an AlertSettings returned as RecordSettings; input that is not a
         * JSON object yields a settings object with none of these fields set.
         */
        public RecordSettings parsePerson(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            RecordSettings settings = new AlertSettings();
            if (json instanceof JsonObject) {
                JsonObject object = json.getAsJsonObject();
                settings.name = DeserializersCommon.getString(object, "name");
                settings.mail = DeserializersCommon.getString(object, "email");
                settings.token = DeserializersCommon.getString(object, "jwt");
                if(object.has("guide")) {
                    JsonElement guide = object.get("guide");
                    if(guide instanceof JsonObject) {
                        JsonObject guideObject = guide.getAsJsonObject();
                        // The date is deserialized only when updatedAt is present and not JSON null.
                        if(guideObject.has("updatedAt") && !(guideObject.get("updatedAt") instanceof JsonNull))
                            settings.guideUpdatedAt = ((Date) context.deserialize(guideObject.get("updatedAt"), Date.class)).getTime() / 1000;
                        // guideIds receives the channels value as a single string, or null when it
                        // is absent.
                        settings.guideIds = DeserializersCommon.getString(guideObject, "channels");
                    }
                }
                if(object.has("alerts")) {
                    JsonElement alerts = object.get("alerts");
                    if(alerts instanceof JsonObject) {
                        // priority comes from alerts.count and is -1 when count is missing or not
                        // an int.
                        settings.priority = DeserializersCommon.getInt(alerts.getAsJsonObject(), "count");
                    }
                }
                // enabled is only overwritten when new_account is present, so an absent key keeps
                // the value the settings object already held.
                if(object.has("new_account"))
                    settings.enabled = DeserializersCommon.getBoolean(object, "new_account");
                if(object.has("settings")) {
                    // The settings map is deserialized through the context using the generic type
                    // supplied by PersonMapHolder, yielding an ArrayMap from key to raw
                    // JsonElement.
                    Type type = new PersonMapHolder(this).getType();
                    settings.setOverrides((ArrayMap<String, JsonElement>)context.deserialize(object.get("settings"), type));
                }
            }
            return settings;
        }
    }

    /**
     * Parses a program's detail page; deserialize delegates to parseProgramDetail.
     */
    public static class ProgramDetailDeserializerCommon implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseProgramDetail(json, typeOfT, context);
        }

        /**
         * Returns a ProgramDetail typed as ProgramDetailCommon.
         */
        public ProgramDetailCommon parseProgramDetail(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ProgramDetailCommon programDetail = new ProgramDetail();
            // A JsonParseException stops parsing part way, but the fields already assigned are
            // kept and the partly filled object is still returned.
            try
            {
                JsonObject object = json.getAsJsonObject();
                programDetail.Year = DeserializersCommon.getInt(object, "releasedYear");
                programDetail.Country = DeserializersCommon.getString(object, "country");
                programDetail.Resume = DeserializersCommon.getString(object, "synopsis");
                programDetail.Episode = DeserializersCommon.getInt(object, "collectionItemIndex");
                programDetail.Subtitle = DeserializersCommon.getString(object, "collectionItemTitle");
                programDetail.EditorialReview = DeserializersCommon.getString(object, "review");
                // Type starts empty and is only replaced when formatGenre.format.formatTEL is an
                // object; if that object has no name, Type becomes null.
                programDetail.Type = "";
                if(object.has("formatGenre")) {
                    JsonElement genre = object.get("formatGenre");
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

                // Without a collection object, NbEpisode and Season keep their defaults rather
                // than -1.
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
                        // An empty array leaves Broadcasts unassigned, so callers see the model's
                        // default rather than an empty list.
                        if (arraySize > 0) {
                            programDetail.Broadcasts = new ArrayList<ProgramLite>(arraySize);
                            Iterator<JsonElement> iterator = array.iterator();
                            while (iterator.hasNext()) {
                                JsonElement jsonElement = iterator.next();
                                ProgramLite programLite = context.deserialize(jsonElement, ProgramLite.class);
                                programDetail.Broadcasts.add(programLite);
                            }
                            // Each broadcast is parsed through the context as ProgramLite, and the
                            // list is sorted with orderByDateAsc once all are added.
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
            // Reached both after full parsing and after a swallowed JsonParseException.
            return programDetail;
        }
    }

    /**
     * Parses one broadcast with its program; deserialize delegates to parseProgramLite.
     */
    public static class ProgramLiteDeserializerCommon implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseProgramLite(json, typeOfT, context);
        }

        /**
         * Broadcast-level fields are read first, then program-level fields when a program object
         * is present.
         */
        public ProgramLiteCommon parseProgramLite(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ProgramLiteCommon programLite = new ProgramLite();
            try {
                JsonObject object = json.getAsJsonObject();
                programLite.BroadcastId = DeserializersCommon.getInt(object, "id");
                programLite.Title = DeserializersCommon.getString(object, "title");
                programLite.Duration = DeserializersCommon.getInt(object, "duration");
                // The channel is parsed by whatever ChannelLite adapter the context holds.
                programLite.Channel = context.deserialize(object.get("channel"), ChannelLite.class);
                programLite.IsNew = DeserializersCommon.getBoolean(object, "isNew");
                programLite.IsHD = DeserializersCommon.getBoolean(object, "isHD");
                programLite.HasDeafSubtitles = DeserializersCommon.getBoolean(object, "hasDeafSubtitles");
                // Start time in Unix seconds, or -1 when missing or unparsable.
                programLite.Timestamp = DeserializersCommon.getTimestamp(context, object, "startedAt");
                if(object.has("program")) {
                    JsonObject program = object.get("program").getAsJsonObject();
                    programLite.Id = DeserializersCommon.getInt(program, "id");
                    // Rate starts at -1 meaning no rating; a non-null rating r later becomes 1 +
                    // 3r, so 0 gives 1, 0.5 gives 2.5 and 1 gives 4, while -1 stays unrescaled.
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

                    // A missing formatGenre, genre or name inside it leaves Genre empty.
                    programLite.Genre = "";
                    if(program.has("formatGenre") && (program.get("formatGenre") instanceof JsonObject)) {
                        JsonElement genre = program.get("formatGenre").getAsJsonObject().get("genre");
                        String genreName = genre instanceof JsonObject ? DeserializersCommon.getString(genre.getAsJsonObject(), "name") : null;
                        if (genreName != null)
                            programLite.Genre = genreName;
                    }

                    programLite.Image = DeserializersCommon.getImageTemplate(program, "image");
                    // The program's title is used only when the broadcast title is null or empty.
                    if (TextUtils.isEmpty(programLite.Title))
                        programLite.Title = DeserializersCommon.getString(program, "title");
                    // Season and Episode are set only when both collectionItemIndex and a
                    // collection object are present; otherwise they keep their defaults.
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

    /**
     * Base class for search-result deserializers; deserialize delegates to parseSearchResult.
     */
    public abstract static class SearchResultDeserializerCommon implements JsonDeserializer {
        /**
         * The package-private constructor means subclasses must live in this package.
         */
        SearchResultDeserializerCommon() {}

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseSearchResult(json, typeOfT, context);
        }

        /**
         * Reads broadcasts.items into result.programs; if broadcasts is not an object or items is
         * not an array, the NewsAndPersonResult is returned with programs untouched.
         */
        public ProgramSearchResult parseSearchResult(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ProgramSearchResult result = new NewsAndPersonResult();
            if(json instanceof JsonObject) {
                JsonElement broadcasts = json.getAsJsonObject().get("broadcasts");
                if(broadcasts instanceof JsonObject) {
                    JsonElement items = broadcasts.getAsJsonObject().get("items");
                    if(items instanceof JsonArray) {
                        // The list type comes from ProgramListHolder, so each item is parsed by
                        // the adapter the context holds for that element type.
                        result.programs = context.deserialize(items, new ProgramListHolder(this).getType());
                    }
                }
            }
            return result;
        }
    }
}
