package unnamed;

/**
 * Look of the article screens. The app ships its light theme only, so the dark-theme branches of
 * the article screen (menu tint, share button at the bottom, white page) are not taken.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static boolean isDarkTheme() {
        return false;
    }
}
