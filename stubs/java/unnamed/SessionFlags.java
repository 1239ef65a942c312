// Stands in for the crash-reporting SDK's feature switches from the settings (no registry serves that SDK).
package unnamed;

final class SessionFlags {
    /** Whether a crash is also logged as an analytics event. */
    final boolean isUnhandled;
    /** Whether the user is asked before reports are sent. */
    final boolean promptEnabled;

    SessionFlags(boolean isUnhandled, boolean promptEnabled) {
        this.isUnhandled = isUnhandled;
        this.promptEnabled = promptEnabled;
    }
}
