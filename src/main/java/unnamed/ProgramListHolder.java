/*
 * Gson TypeToken that captures ArrayList<ProgramLite> so the full generic type reaches parsing. It
 * keeps the common search result deserializer given to the constructor.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import elleria.library.api.DeserializersCommon;
import java.util.ArrayList;

import elleria.library.model.gson.program.ProgramLite;

public final class ProgramListHolder extends TypeToken<ArrayList<ProgramLite>> {
  final DeserializersCommon.SearchResultDeserializerCommon deserializer;

  public ProgramListHolder(DeserializersCommon.SearchResultDeserializerCommon deserializer) {
    this.deserializer = deserializer;
  }
}
