package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import elleria.library.api.DeserializersCommon;
import elleria.section.star.library.model.PersonDetail;

/**
 * Captures the generic type ArrayList<PersonDetail> so it survives erasure; keeps the owning
 * deserializer.
 */
public final class PersonListHolder extends TypeToken<ArrayList<PersonDetail>> {
  final DeserializersCommon.SearchResultDeserializerCommon deserializer;

  public PersonListHolder(DeserializersCommon.SearchResultDeserializerCommon deserializer) {
    this.deserializer = deserializer;
  }
}
