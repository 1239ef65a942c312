package unnamed;

import android.os.Build;

import java.util.Map;
import java.util.Set;

/**
 * Writes the device block as field 9. The length is the sum of every nested field, including one
 * field 11 entry per id.
 */
final class DeviceProtoWriter implements ProtoWriter {
    final CrashController controller;
    final int arch;
    final int availableProcessors;
    final long totalRam;
    final long diskSpace;
    final boolean isEmulator;
    final Map ids;
    final int state;

    DeviceProtoWriter(CrashController crashController, int i, int i2, long j, long j2, boolean z, Map map, int i3) {
        this.controller = crashController;
        this.arch = i;
        this.availableProcessors = i2;
        this.totalRam = j;
        this.diskSpace = j2;
        this.isEmulator = z;
        this.ids = map;
        this.state = i3;
    }

    @Override
    public final void writeTo(ProtoOutputStream protoOutputStream) throws Exception {
        int i = this.arch;
        String str = Build.MODEL;
        int i2 = this.availableProcessors;
        long j = this.totalRam;
        long j2 = this.diskSpace;
        boolean z = this.isEmulator;
        Map map = this.ids;
        int i3 = this.state;
        String str2 = Build.MANUFACTURER;
        String str3 = Build.PRODUCT;
        ByteString modelBytes = ProtoUtils.toByteStringOrNull(str);
        ByteString productBytes = ProtoUtils.toByteStringOrNull(str3);
        ByteString manufacturerBytes = ProtoUtils.toByteStringOrNull(str2);
        protoOutputStream.writeTag(9, 2);
        // Model is counted only when non-null. Field 10, the emulator flag, adds one tag byte plus
        // one value byte.
        int c = ProtoOutputStream.computeEnumSize(3, i) + 0
                + (modelBytes == null ? 0 : ProtoOutputStream.computeBytesSize(4, modelBytes))
                + ProtoOutputStream.computeUInt32Size(5, i2) + ProtoOutputStream.computeUInt64Size(6, j)
                + ProtoOutputStream.computeUInt64Size(7, j2) + (ProtoOutputStream.computeRawVarint32Size(80) + 1);
        if (map != null) {
            // Each id adds a one-byte tag for field 11, a length varint and the entry body sized
            // by computeIdSize.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                int idSize = ProtoUtils.computeIdSize((AttributeKey) entry.getKey(), (String) entry.getValue());
                c += ProtoOutputStream.computeRawVarint32Size(88) + ProtoOutputStream.computeRawVarint32Size(idSize) + idSize;
            }
        }
        // Manufacturer and product are counted only when non-null, the same condition as their
        // writes below.
        protoOutputStream.writeRawVarint32(c + ProtoOutputStream.computeUInt32Size(12, i3)
                + (manufacturerBytes == null ? 0 : ProtoOutputStream.computeBytesSize(13, manufacturerBytes))
                + (productBytes != null ? ProtoOutputStream.computeBytesSize(14, productBytes) : 0));
        protoOutputStream.writeEnum(3, i);
        protoOutputStream.writeBytes(4, modelBytes);
        protoOutputStream.writeUInt32(5, i2);
        protoOutputStream.writeUInt64(6, j);
        protoOutputStream.writeUInt64(7, j2);
        protoOutputStream.writeBool(10, z);
        // Entries must be visited in the same order and the same number as in the size loop, or
        // the prefix will not match the written bytes.
        if (map != null) {
            for (Map.Entry entry2 : (Set<Map.Entry>) map.entrySet()) {
                protoOutputStream.writeTag(11, 2);
                // Nested entry with the key's enum id as field 1 and its value as field 2.
                protoOutputStream.writeRawVarint32(ProtoUtils.computeIdSize((AttributeKey) entry2.getKey(), (String) entry2.getValue()));
                protoOutputStream.writeEnum(1, ((AttributeKey) entry2.getKey()).id);
                protoOutputStream.writeBytes(2, ByteString.copyFromUtf8((String) entry2.getValue()));
            }
        }
        protoOutputStream.writeUInt32(12, i3);
        if (manufacturerBytes != null) {
            protoOutputStream.writeBytes(13, manufacturerBytes);
        }
        if (productBytes != null) {
            protoOutputStream.writeBytes(14, productBytes);
        }
    }
}
