/*
 * Carries the generic type ArrayList<NewsLite>, fixed in the class signature, so that getType
 * returns the full parameterized type for parsing a news list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import elleria.section.news.library.model.NewsLite;
import elleria.section.star.library.api.Deserializers.PersonDetailDeserializer;

public final class PersonNewsListTypeToken extends TypeToken<ArrayList<NewsLite>> {
    final PersonDetailDeserializer deserializer;

    public PersonNewsListTypeToken(PersonDetailDeserializer deserializer) {
        this.deserializer = deserializer;
    }
}
