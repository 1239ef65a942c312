package unnamed;

import android.support.v4.util.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import elleria.library.api.DeserializersCommon;

/**
 * Captures the type ArrayMap<String, JsonElement> for parsing, tied to its deserializer.
 */
public final class PersonMapHolder extends TypeToken<ArrayMap<String, JsonElement>> {
  final DeserializersCommon.PersonZenbetixDeserializerCommon deserializer;

  public PersonMapHolder(DeserializersCommon.PersonZenbetixDeserializerCommon deserializer) {
    this.deserializer = deserializer;
  }
}
