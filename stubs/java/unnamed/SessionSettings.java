// Stands in for the crash-reporting SDK's settings the kit works with (no registry serves that SDK).
package unnamed;

final class SessionSettings {
    final SessionRecord record;
    final SessionFlags flags;

    SessionSettings(SessionRecord record, SessionFlags flags) {
        this.record = record;
        this.flags = flags;
    }
}
