package unnamed;

import elleria.library.api.DeserializersCommon$PersonZenbetixDeserializerCommon;

/**
 * Captures the type CompactMap<String, JsonValue> for parsing, tied to its deserializer.
 */
public final class PersonMapHolder extends TypeCapture<CompactMap<String, JsonValue>> {
  final DeserializersCommon$PersonZenbetixDeserializerCommon deserializer;

  public PersonMapHolder(DeserializersCommon$PersonZenbetixDeserializerCommon deserializer) {
    this.deserializer = deserializer;
  }
}
