package unnamed;

import com.google.gson.reflect.TypeToken;
import elleria.library.api.DeserializersCommon$PersonZenbetixDeserializerCommon;

/**
 * Captures the type CompactMap<String, JsonValue> for parsing, tied to its deserializer.
 */
public final class PersonMapHolder extends TypeToken<CompactMap<String, JsonValue>> {
  final DeserializersCommon$PersonZenbetixDeserializerCommon deserializer;

  public PersonMapHolder(DeserializersCommon$PersonZenbetixDeserializerCommon deserializer) {
    this.deserializer = deserializer;
  }
}
