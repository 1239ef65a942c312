/*
 * Looks up a string resource by name and falls back to a given default when the lookup gives null
 * or an empty string. The PromptOptions are stored in a field that callers can read.
 */
package unnamed;

import android.content.Context;

final class StringResolver {
    private final Context context;
    final PromptOptions settings;

    public StringResolver(Context context, PromptOptions promptOptions) {
        this.context = context;
        this.settings = promptOptions;
    }

    /**
     * A missing or empty resource gives the default, e.g. "" gives defaultValue.
     */
    final String resolve(String resourceName, String defaultValue) {
        return valueOrDefault(IoUtils.getResourceString(this.context, resourceName), defaultValue);
    }

    /**
     * Whitespace-only values do not count as empty, so they are returned as they are.
     */
    private static String valueOrDefault(String value, String defaultValue) {
        if (StringResolver.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
