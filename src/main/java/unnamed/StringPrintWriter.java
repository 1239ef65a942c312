/*
 * PrintWriter that writes into an in-memory StringWriter and returns the collected text.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

final class StringPrintWriter extends PrintWriter {
    public StringPrintWriter() {
        super(new StringWriter());
    }

    public StringPrintWriter(int initialSize) {
        super(new StringWriter(initialSize));
    }

    /**
     * Flushes first so no buffered output is missed, then reads the wrapped StringWriter.
     */
    public final String getContents() {
        flush();
        return out.toString();
    }
}
