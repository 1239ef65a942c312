/*
 * Writes user identity as the length-delimited protobuf field 6, with the id as field 1 and the
 * optional name and email as fields 2 and 3. The size is summed first, then the fields are written
 * in the same order.
 */
package unnamed;

final class UserProtoWriter implements ProtoWriter {
    final CrashController controller;
    final UserInfo userData;

    UserProtoWriter(CrashController crashController, UserInfo userInfo) {
        this.controller = crashController;
        this.userData = userInfo;
    }

    @Override
    public final void writeTo(ProtoOutputStream protoOutputStream) throws Exception {
        String id = this.userData.id;
        String name = this.userData.name;
        String email = this.userData.email;
        // A null id is written as an empty string, so field 1 is always present.
        ByteString idBytes = ByteString.copyFromUtf8(id == null ? "" : id);
        ByteString nameBytes = ProtoUtils.toByteStringOrNull(name);
        ByteString emailBytes = ProtoUtils.toByteStringOrNull(email);
        int size = ProtoOutputStream.computeBytesSize(1, idBytes) + 0;
        // Both passes test the raw name and email strings for null, so the prefix counts exactly
        // the fields written below. For example, a null email drops field 3 from both.
        if (name != null) {
            size += ProtoOutputStream.computeBytesSize(2, nameBytes);
        }
        if (email != null) {
            size += ProtoOutputStream.computeBytesSize(3, emailBytes);
        }
        protoOutputStream.writeTag(6, 2);
        protoOutputStream.writeRawVarint32(size);
        protoOutputStream.writeBytes(1, idBytes);
        if (name != null) {
            protoOutputStream.writeBytes(2, nameBytes);
        }
        if (email != null) {
            protoOutputStream.writeBytes(3, emailBytes);
        }
    }
}
