// Stands in for the crash-reporting SDK's proto helpers (no registry serves that SDK).
package unnamed;

final class ProtoUtils {
    static final ByteString UNITY_PLATFORM = ByteString.copyFromUtf8("Unity");

    static ByteString toByteStringOrNull(String value) {
        return value == null ? null : ByteString.copyFromUtf8(value);
    }

    /** Size of one device id entry: the key's enum id as field 1, the value as field 2. */
    static int computeIdSize(AttributeKey key, String value) {
        return ProtoOutputStream.computeEnumSize(1, key.id) + ProtoOutputStream.computeBytesSize(2, ByteString.copyFromUtf8(value));
    }
}
