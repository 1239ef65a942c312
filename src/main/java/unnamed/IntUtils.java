package unnamed;

import java.text.DecimalFormat;

/**
 * Number parsing and formatting.
 */
public final class IntUtils {

    private IntUtils() {
    }

    /**
     * The number in the text, or the default when the text is null or no integer.
     */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The value with at most one decimal, e.g. 5 or 2.5.
     */
    public static String format(double value) {
        return new DecimalFormat("0.#").format(value);
    }
}
