package unnamed;

/**
 * Theme facts the screens depend on.
 */
public final class ThemeUtils {

    /**
     * The app's themes have no window action bar, so screens bring their own toolbar.
     */
    public static boolean useToolbar() {
        return true;
    }
}
