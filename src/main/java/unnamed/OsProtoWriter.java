/*
 * Writes OS facts as the length-delimited protobuf field 8: a fixed enum value of 3 in field 1,
 * the Android release and codename strings, and the isRooted flag. The length prefix is summed
 * before anything is written, using the same field numbers and values as the writes below, so the
 * two must change together.
 */
package unnamed;

import android.os.Build;

final class OsProtoWriter implements ProtoWriter {
    final CrashController controller;
    final boolean isRooted;

    OsProtoWriter(CrashController crashController, boolean isRooted) {
        this.controller = crashController;
        this.isRooted = isRooted;
    }

    @Override
    public final void writeTo(ProtoOutputStream protoOutputStream) throws Exception {
        String release = Build.VERSION.RELEASE;
        String codename = Build.VERSION.CODENAME;
        boolean isRooted = this.isRooted;
        ByteString releaseBytes = ByteString.copyFromUtf8(release);
        ByteString codenameBytes = ByteString.copyFromUtf8(codename);
        // The last term sizes the bool in field 4: a one-byte tag, since 32 is below 128, plus one
        // value byte.
        int size = ProtoOutputStream.computeEnumSize(1, 3) + 0 + ProtoOutputStream.computeBytesSize(2, releaseBytes) + ProtoOutputStream.computeBytesSize(3, codenameBytes) + (ProtoOutputStream.computeRawVarint32Size(32) + 1);
        protoOutputStream.writeTag(8, 2);
        protoOutputStream.writeRawVarint32(size);
        protoOutputStream.writeEnum(1, 3);
        protoOutputStream.writeBytes(2, releaseBytes);
        protoOutputStream.writeBytes(3, codenameBytes);
        protoOutputStream.writeBool(4, isRooted);
    }
}
