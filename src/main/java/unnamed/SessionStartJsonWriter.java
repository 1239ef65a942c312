/*
 * Writes the start of a session as one JSON object holding session id, generator and start time in
 * seconds, encoded in the platform default charset. The values are fixed at construction, and the
 * stream stays open for the caller.
 */
package unnamed;

import java.io.FileOutputStream;

import org.json.JSONObject;

final class SessionStartJsonWriter implements JsonWriter {
    final CrashController controller;
    final String generator;
    final long startedAtSeconds;
    final String sessionId;

    SessionStartJsonWriter(CrashController crashController, String sessionId, String generator, long startedAtSeconds) {
        this.controller = crashController;
        this.sessionId = sessionId;
        this.generator = generator;
        this.startedAtSeconds = startedAtSeconds;
    }

    @Override
    public final void writeTo(FileOutputStream fileOutputStream) throws Exception {
        fileOutputStream.write(new JSONObject(new SessionStartJson(this)).toString().getBytes());
    }
}
