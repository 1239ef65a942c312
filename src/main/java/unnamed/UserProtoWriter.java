package unnamed;

/**
 * Writes the user block as field 6. The id is always present, while name and email are optional.
 */
final class UserProtoWriter implements ProtoWriter {
    final CrashController controller;
    final UserInfo userData;

    UserProtoWriter(CrashController crashController, UserInfo userInfo) {
        this.controller = crashController;
        this.userData = userInfo;
    }

    @Override
    public final void writeTo(ProtoOutputStream protoOutputStream) throws Exception {
        String str = this.userData.id;
        String str2 = this.userData.name;
        String str3 = this.userData.email;
        // A null id becomes an empty string, so field 1 is always written.
        ByteString idBytes = ByteString.copyFromUtf8(str == null ? "" : str);
        ByteString nameBytes = ProtoUtils.toByteStringOrNull(str2);
        ByteString emailBytes = ProtoUtils.toByteStringOrNull(str3);
        int d = ProtoOutputStream.computeBytesSize(1, idBytes) + 0;
        // Name and email are counted under the same null checks as their writes, so the length
        // prefix stays exact.
        if (str2 != null) {
            d += ProtoOutputStream.computeBytesSize(2, nameBytes);
        }
        if (str3 != null) {
            d += ProtoOutputStream.computeBytesSize(3, emailBytes);
        }
        protoOutputStream.writeTag(6, 2);
        protoOutputStream.writeRawVarint32(d);
        protoOutputStream.writeBytes(1, idBytes);
        if (str2 != null) {
            protoOutputStream.writeBytes(2, nameBytes);
        }
        if (str3 != null) {
            protoOutputStream.writeBytes(3, emailBytes);
        }
    }
}
