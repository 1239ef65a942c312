/*
 * Writes OS details as one JSON object built by OsJson from this writer, encoded in the platform
 * default charset. The isRooted flag is kept from the constructor, and the stream is left open.
 */
package unnamed;

import java.io.FileOutputStream;

import org.json.JSONObject;

final class OsJsonWriter implements JsonWriter {
    final CrashController controller;
    final boolean isRooted;

    OsJsonWriter(CrashController crashController, boolean isRooted) {
        this.controller = crashController;
        this.isRooted = isRooted;
    }

    @Override
    public final void writeTo(FileOutputStream fileOutputStream) throws Exception {
        fileOutputStream.write(new JSONObject(new OsJson(this)).toString().getBytes());
    }
}
