// Stands in for the crash-reporting SDK's protocol-buffer writer for session files (no registry serves that SDK).
package unnamed;

import java.io.Flushable;
import java.io.IOException;
import java.io.OutputStream;

/** Writes protobuf wire format: tags, varints and length-delimited byte strings. */
public final class ProtoOutputStream implements Flushable {
    /**
     * Bytes go straight to the wrapped stream as each value is written, unlike the protobuf
     * library's CodedOutputStream, which holds them in its own buffer until flush or a full
     * buffer; here flush only flushes the wrapped stream.
     */
    private final OutputStream out;

    private ProtoOutputStream(OutputStream out) {
        this.out = out;
    }

    public static ProtoOutputStream newInstance(OutputStream out) {
        return new ProtoOutputStream(out);
    }

    public static int computeRawVarint32Size(int value) {
        if ((value & 0xffffff80) == 0) return 1;
        if ((value & 0xffffc000) == 0) return 2;
        if ((value & 0xffe00000) == 0) return 3;
        if ((value & 0xf0000000) == 0) return 4;
        return 5;
    }

    static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7fL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    static int computeTagSize(int field) {
        return computeRawVarint32Size(field << 3);
    }

    public static int computeBytesSize(int field, ByteString value) {
        return computeTagSize(field) + computeRawVarint32Size(value.size()) + value.size();
    }

    public static int computeEnumSize(int field, int value) {
        return computeTagSize(field) + (value >= 0 ? computeRawVarint32Size(value) : 10);
    }

    public static int computeUInt32Size(int field, int value) {
        return computeTagSize(field) + computeRawVarint32Size(value);
    }

    public static int computeUInt64Size(int field, long value) {
        return computeTagSize(field) + computeRawVarint64Size(value);
    }

    public void writeTag(int field, int wireType) throws IOException {
        writeRawVarint32((field << 3) | wireType);
    }

    public void writeRawVarint32(int value) throws IOException {
        writeRawVarint64(value & 0xffffffffL);
    }

    private void writeRawVarint64(long value) throws IOException {
        while ((value & ~0x7fL) != 0) {
            out.write((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    public void writeBytes(int field, ByteString value) throws IOException {
        writeTag(field, 2);
        writeRawVarint32(value.size());
        out.write(value.bytes);
    }

    public void writeEnum(int field, int value) throws IOException {
        writeTag(field, 0);
        if (value >= 0) writeRawVarint32(value); else writeRawVarint64(value);
    }

    public void writeUInt32(int field, int value) throws IOException {
        writeTag(field, 0);
        writeRawVarint32(value);
    }

    public void writeUInt64(int field, long value) throws IOException {
        writeTag(field, 0);
        writeRawVarint64(value);
    }

    public void writeBool(int field, boolean value) throws IOException {
        writeTag(field, 0);
        out.write(value ? 1 : 0);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }
}
