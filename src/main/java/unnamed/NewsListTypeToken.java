/*
 * Subclassing TypeToken captures ArrayList<NewsLite> as a runtime generic Type for Gson; the
 * instance also keeps the NewsDetailDeserializer it was built with.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import elleria.section.news.library.api.Deserializers;
import java.util.ArrayList;

import elleria.section.news.library.model.NewsLite;

/* TypeToken Gson pour une liste de NewsLite */
public final class NewsListTypeToken extends TypeToken<ArrayList<NewsLite>> {
    final Deserializers.NewsDetailDeserializer deserializer;

    public NewsListTypeToken(Deserializers.NewsDetailDeserializer newsLiteDeserializer) {
        this.deserializer = newsLiteDeserializer;
    }

}
