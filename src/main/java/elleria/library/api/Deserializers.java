package elleria.library.api;

import android.support.v4.util.ArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import elleria.library.model.gson.program.ProgramDetail;
import elleria.section.news.library.model.NewsLite;
import elleria.section.star.library.model.PersonLite;
import elleria.section.videos.library.model.VideoLite;

import unnamed.NewsAndPersonResult;
import unnamed.NewsListHolder;
import unnamed.PersonListHolder;

/**
 * Deserializers of the app's models that build on the common ones with the other sections' models.
 */
public final class Deserializers extends DeserializersCommon {

    /**
     * The common program detail plus its videos, its articles as related news, and its people
     * (programPeople credits) grouped by position.
     */
    public static class ProgramDetailDeserializer extends ProgramDetailDeserializerCommon {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ProgramDetail programDetail = (ProgramDetail) parseProgramDetail(json, typeOfT, context);
            JsonObject object = json.getAsJsonObject();
            if (object.has("videos")) {
                programDetail.videos = context.deserialize(object.get("videos"), new TypeToken<ArrayList<VideoLite>>() { }.getType());
            }
            if (object.has("articles")) {
                programDetail.news = context.deserialize(object.get("articles"), new TypeToken<ArrayList<NewsLite>>() { }.getType());
            }
            if (object.has("programPeople") && object.get("programPeople").isJsonArray()) {
                programDetail.personsByKey = new ArrayMap<>();
                for (JsonElement credit : object.getAsJsonArray("programPeople")) {
                    PersonLite person = context.deserialize(credit, PersonLite.class);
                    if (!programDetail.personsByKey.containsKey(person.Job)) {
                        programDetail.personsByKey.put(person.Job, new ArrayList<PersonLite>());
                    }
                    programDetail.personsByKey.get(person.Job).add(person);
                }
            }
            return programDetail;
        }
    }

    /**
     * The common search parse plus the answer's articles.items as news and persons.items as people.
     */
    public static class SearchResultDeserializer extends SearchResultDeserializerCommon {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            NewsAndPersonResult result = (NewsAndPersonResult) parseSearchResult(json, typeOfT, context);
            if (json instanceof JsonObject) {
                JsonElement articles = json.getAsJsonObject().get("articles");
                if (articles instanceof JsonObject && articles.getAsJsonObject().get("items") instanceof JsonArray) {
                    result.news = context.deserialize(articles.getAsJsonObject().get("items"), new NewsListHolder(this).getType());
                }
                JsonElement persons = json.getAsJsonObject().get("persons");
                if (persons instanceof JsonObject && persons.getAsJsonObject().get("items") instanceof JsonArray) {
                    result.persons = context.deserialize(persons.getAsJsonObject().get("items"), new PersonListHolder(this).getType());
                }
            }
            return result;
        }
    }
}
