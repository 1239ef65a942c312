/*
 * Gson deserializers that build PersonDetail and PersonLite models from API JSON by reading each
 * field through helpers inherited from DeserializersCommon. Dates, news lists and program lists
 * are handed back to the JsonDeserializationContext, so they go through whatever adapters Gson has
 * registered for those types. Optional sections are read only when their key is present; otherwise
 * the model field keeps its Java default, such as null or 0.
 */
package elleria.section.star.library.api;

import java.lang.reflect.Type;
import java.util.Date;

import elleria.library.api.DeserializersCommon;
import elleria.section.star.library.model.PersonDetail;
import elleria.section.star.library.model.PersonLite;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.PersonNewsListTypeToken;
import unnamed.ProgramListTypeToken;

public final class Deserializers extends DeserializersCommon {

    /**
     * Maps a full person object, including biography, country, dates and the related news and
     * broadcast lists, onto a new PersonDetail.
     */
    public static class PersonDetailDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(
                final JsonElement jsonTree, Type type,
                JsonDeserializationContext context
        ) throws JsonParseException {
            PersonDetail personDetail = new PersonDetail();
            // Gson's getAsJsonObject throws IllegalStateException when the root is not a JSON
            // object, so a malformed payload fails here before any field is set.
            JsonObject jsonElement = jsonTree.getAsJsonObject();
            // Int
            personDetail.Id = Deserializers.getInt(jsonElement, "id");
            // String
            personDetail.Firstname = Deserializers.getString(jsonElement, "firstname");
            personDetail.Lastname = Deserializers.getString(jsonElement, "lastname");
            personDetail.Fullname = Deserializers.getString(jsonElement, "fullname");
            personDetail.Biography = Deserializers.getString(jsonElement, "biography");
            // Image template
            personDetail.Image = Deserializers.getImageTemplate(jsonElement, "image");
            // Sex
            personDetail.Sex = Deserializers.getString(jsonElement, "sex");
            // Country
            if (jsonElement.has("personCountries")) {
                // Only the title of the first entry is kept: for [{"title":"A"},{"title":"B"}]
                // Country becomes "A". An empty array or a non-array value leaves Country null.
                JsonElement jsonCountry = jsonElement.get("personCountries");
                if (jsonCountry instanceof JsonArray) {
                    JsonArray array = jsonCountry.getAsJsonArray();
                    if (array.size() > 0) {
                        personDetail.Country = Deserializers.getString(array.get(0).getAsJsonObject(), "title");
                    }
                }
            }
            // Birth
            personDetail.Birth = context.deserialize(jsonElement.get("birth"), Date.class);
            // Death
            personDetail.Death = context.deserialize(jsonElement.get("death"), Date.class);
            // News
            if (jsonElement.has("articles")) {
                // The news list is read only when "articles" exists, so RelatedNews stays null,
                // not empty, for payloads without it.
                Type typeNews = new PersonNewsListTypeToken(this).getType();
                personDetail.RelatedNews = context.deserialize(jsonElement.get("articles"), typeNews);
            }
            // Programs
            if (jsonElement.has("futureBroadcasts")) {
                // Same rule for "futureBroadcasts": RelatedPrograms stays null when the key is
                // absent.
                Type typePrograms = new ProgramListTypeToken(this).getType();
                personDetail.RelatedPrograms = context.deserialize(jsonElement.get("futureBroadcasts"), typePrograms);
            }

            return personDetail;
        }
    }

    /**
     * Reads a credit entry in which role and position sit at the top level, while identity fields
     * sit in a nested "person" object and the link in "_links".
     */
    public static class PersonLiteDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(
                final JsonElement element,
                Type type,
                JsonDeserializationContext context
        ) throws JsonParseException {
            PersonLite personLite = new PersonLite();
            JsonObject object = element.getAsJsonObject();
            personLite.Role = Deserializers.getString(object, "role");
            // The JSON key "position" fills the Job field.
            personLite.Job = Deserializers.getString(object, "position");

            if (object.has("person")) {
                JsonElement jsonPerson = object.get("person");

                // The instanceof check skips a JSON null or a non-object "person", leaving Id at 0
                // and the name fields null.
                if (jsonPerson instanceof JsonObject) {
                    JsonObject jsonObject = jsonPerson.getAsJsonObject();
                    // Int
                    personLite.Id = Deserializers.getInt(jsonObject, "id");
                    // String
                    personLite.Firstname = Deserializers.getString(jsonObject, "firstname");
                    personLite.Lastname = Deserializers.getString(jsonObject, "lastname");
                    personLite.FullnameApi = Deserializers.getString(jsonObject, "fullname");
                    // Image
                    personLite.Image = Deserializers.getImageTemplate(jsonObject, "image");
                    // Birth date
                    personLite.Birth = context.deserialize(jsonObject.get("birth"), Date.class);
                }
            }

            if (object.has("_links")) {
                JsonElement jsonElement = object.get("_links");
                if (jsonElement instanceof JsonObject) {
                    // Only the "url" member of "_links" is kept, and only when "_links" is an
                    // object.
                    personLite.Link = Deserializers.getString(jsonElement.getAsJsonObject(), "url");
                }
            }

            return personLite;
        }
    }
}
