/*
 * Supplies session settings by reading them from the shared SettingsManager instance on each call.
 */
package unnamed;

final class DefaultSettingsProvider implements SessionProvider {
    private DefaultSettingsProvider() {
    }

    DefaultSettingsProvider(byte b) {
        this();
    }

    @Override
    public final SessionSettings getSession() {
        return SettingsManager.INSTANCE.getSettings();
    }
}
