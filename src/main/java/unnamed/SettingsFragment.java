/*
 * Concrete, empty subclass, so the abstract settings fragment can be instantiated.
 */
package unnamed;

public final class SettingsFragment extends SettingsFragmentBase {
}
