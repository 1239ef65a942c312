// Stands in for the crash-reporting SDK's settings holder; with no settings server it hands out the kit defaults (no registry serves that SDK).
package unnamed;

enum SettingsManager {
    INSTANCE;

    private volatile SessionSettings settings = new SessionSettings(new SessionRecord(4), new SessionFlags(true, false));

    SessionSettings getSettings() {
        return settings;
    }
}
