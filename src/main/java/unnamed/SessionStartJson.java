/*
 * Fills a map with the session id, generator and start time in seconds from the owning writer, for
 * SessionStartJsonWriter to wrap in a JSONObject.
 */
package unnamed;

import java.util.HashMap;

final class SessionStartJson extends HashMap<String, Object> {
    final SessionStartJsonWriter owner;

    SessionStartJson(SessionStartJsonWriter sessionStartJsonWriter) {
        this.owner = sessionStartJsonWriter;
        put("session_id", this.owner.sessionId);
        put("generator", this.owner.generator);
        put("started_at_seconds", Long.valueOf(this.owner.startedAtSeconds));
    }
}
