/*
 * Writes the same device facts as the JSON writer, as the length-delimited protobuf field 9. The
 * length prefix has to come before the body, so writeTo first adds up the encoded size of each
 * subfield with the ProtoOutputStream size helpers. It then writes the subfields in the same
 * order. The size terms and the writes must cover exactly the same fields, or the prefix no longer
 * matches the bytes that follow it.
 */
package unnamed;

import android.os.Build;

import java.util.Map;
import java.util.Set;

final class DeviceProtoWriter implements ProtoWriter {
    final CrashController controller;
    final int arch;
    final int availableProcessors;
    final long totalRam;
    final long diskSpace;
    final boolean isEmulator;
    final Map ids;
    final int state;

    DeviceProtoWriter(CrashController crashController, int arch, int availableProcessors, long totalRam, long diskSpace, boolean isEmulator, Map ids, int state) {
        this.controller = crashController;
        this.arch = arch;
        this.availableProcessors = availableProcessors;
        this.totalRam = totalRam;
        this.diskSpace = diskSpace;
        this.isEmulator = isEmulator;
        this.ids = ids;
        this.state = state;
    }

    @Override
    public final void writeTo(ProtoOutputStream protoOutputStream) throws Exception {
        int arch = this.arch;
        String model = Build.MODEL;
        int availableProcessors = this.availableProcessors;
        long totalRam = this.totalRam;
        long diskSpace = this.diskSpace;
        boolean isEmulator = this.isEmulator;
        Map ids = this.ids;
        int state = this.state;
        String manufacturer = Build.MANUFACTURER;
        String product = Build.PRODUCT;
        // Manufacturer and product values that come back null are left out of both the size sum
        // and the body.
        ByteString modelBytes = ProtoUtils.toByteStringOrNull(model);
        ByteString productBytes = ProtoUtils.toByteStringOrNull(product);
        ByteString manufacturerBytes = ProtoUtils.toByteStringOrNull(manufacturer);
        protoOutputStream.writeTag(9, 2);
        // The last term sizes the isEmulator bool: a tag varint of one byte, since 80 is below
        // 128, plus one value byte, two bytes in all.
        int size = ProtoOutputStream.computeEnumSize(3, arch) + 0
                + (modelBytes == null ? 0 : ProtoOutputStream.computeBytesSize(4, modelBytes))
                + ProtoOutputStream.computeUInt32Size(5, availableProcessors) + ProtoOutputStream.computeUInt64Size(6, totalRam)
                + ProtoOutputStream.computeUInt64Size(7, diskSpace) + (ProtoOutputStream.computeRawVarint32Size(80) + 1);
        if (ids != null) {
            // Each id entry is a nested message: one tag byte, a varint holding the body size,
            // then the body sized by computeIdSize. For example, a 20-byte body adds 1 + 1 + 20 =
            // 22.
            for (Map.Entry entry : (Set<Map.Entry>) ids.entrySet()) {
                int idSize = ProtoUtils.computeIdSize((AttributeKey) entry.getKey(), (String) entry.getValue());
                size += ProtoOutputStream.computeRawVarint32Size(88) + ProtoOutputStream.computeRawVarint32Size(idSize) + idSize;
            }
        }
        // State, manufacturer and product are added to the prefix here, so it covers every
        // subfield written below.
        protoOutputStream.writeRawVarint32(size + ProtoOutputStream.computeUInt32Size(12, state)
                + (manufacturerBytes == null ? 0 : ProtoOutputStream.computeBytesSize(13, manufacturerBytes))
                + (productBytes != null ? ProtoOutputStream.computeBytesSize(14, productBytes) : 0));
        protoOutputStream.writeEnum(3, arch);
        protoOutputStream.writeBytes(4, modelBytes);
        protoOutputStream.writeUInt32(5, availableProcessors);
        protoOutputStream.writeUInt64(6, totalRam);
        protoOutputStream.writeUInt64(7, diskSpace);
        protoOutputStream.writeBool(10, isEmulator);
        if (ids != null) {
            for (Map.Entry entry : (Set<Map.Entry>) ids.entrySet()) {
                protoOutputStream.writeTag(11, 2);
                // The nested length comes from the same computeIdSize call as in the size loop, so
                // it agrees with the amount counted there.
                protoOutputStream.writeRawVarint32(ProtoUtils.computeIdSize((AttributeKey) entry.getKey(), (String) entry.getValue()));
                protoOutputStream.writeEnum(1, ((AttributeKey) entry.getKey()).id);
                protoOutputStream.writeBytes(2, ByteString.copyFromUtf8((String) entry.getValue()));
            }
        }
        protoOutputStream.writeUInt32(12, state);
        // Written only when present, matching the null checks in the size sum.
        if (manufacturerBytes != null) {
            protoOutputStream.writeBytes(13, manufacturerBytes);
        }
        if (productBytes != null) {
            protoOutputStream.writeBytes(14, productBytes);
        }
    }
}
