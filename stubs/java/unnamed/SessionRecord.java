// Stands in for the crash-reporting SDK's session limits from the settings (no registry serves that SDK).
package unnamed;

final class SessionRecord {
    /** How many closed sessions are kept on disk. */
    final int maxCompleteSessions;

    SessionRecord(int maxCompleteSessions) {
        this.maxCompleteSessions = maxCompleteSessions;
    }
}
