// Stands in for the crash-reporting SDK's immutable byte string (no registry serves that SDK).
package unnamed;

import java.nio.charset.Charset;

public final class ByteString {
    final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFromUtf8(String text) {
        return new ByteString(text.getBytes(Charset.forName("UTF-8")));
    }

    public static ByteString copyFrom(byte[] bytes) {
        return new ByteString(bytes.clone());
    }

    public int size() {
        return bytes.length;
    }
}
