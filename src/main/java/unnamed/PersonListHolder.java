/*
 * Gson TypeToken that captures ArrayList<PersonDetail> so the generic type reaches parsing. It
 * keeps the search result deserializer given at construction.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import elleria.library.api.Deserializers;
import elleria.section.star.library.model.PersonDetail;

public final class PersonListHolder extends TypeToken<ArrayList<PersonDetail>> {
  final Deserializers.SearchResultDeserializer deserializer;

  public PersonListHolder(Deserializers.SearchResultDeserializer deserializer) {
    this.deserializer = deserializer;
  }
}
