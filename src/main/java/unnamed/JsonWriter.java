/*
 * Contract for writing content to a file output stream that is already open.
 */
package unnamed;

import java.io.FileOutputStream;

interface JsonWriter {
    void writeTo(FileOutputStream fileOutputStream) throws Exception;
}
