package unnamed;

import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * JSON counterpart of SessionStartWriter, holding the same three values under named keys.
 */
final class SessionStartJsonWriter implements JsonWriter {
    final CrashController controller;
    final String generator;
    final long startedAtSeconds;
    final String sessionId;

    SessionStartJsonWriter(CrashController crashController, String str, String str2, long j) {
        this.controller = crashController;
        this.sessionId = str;
        this.generator = str2;
        this.startedAtSeconds = j;
    }

    @Override
    public final void writeTo(FileOutputStream fileOutputStream) throws Exception {
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        fileOutputStream.write(new JSONObject(new SessionStartJson(this)).toString().getBytes());
    }
}
