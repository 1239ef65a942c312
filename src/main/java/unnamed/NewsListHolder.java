/*
 * Gson TypeToken that captures ArrayList<NewsLite>, so the full generic list type survives
 * erasure. The search result deserializer passed in is stored alongside it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import elleria.library.api.Deserializers;
import elleria.section.news.library.model.NewsLite;

public final class NewsListHolder extends TypeToken<ArrayList<NewsLite>> {
  final Deserializers.SearchResultDeserializer deserializer;

  public NewsListHolder(Deserializers.SearchResultDeserializer deserializer) {
    this.deserializer = deserializer;
  }
}
