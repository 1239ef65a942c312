package unnamed;

import android.content.Context;

/**
 * Looks up string resources by name and falls back to defaults.
 */
final class StringResolver {
    private final Context context;
    final PromptOptions settings;

    public StringResolver(Context context, PromptOptions fileOptions) {
        this.context = context;
        this.settings = fileOptions;
    }

    /**
     * A missing or empty resource gives the default, e.g. "" gives default_.
     */
    final String resolve(String resourceName, String default_) {
        return valueOrDefault(IoUtils.getResourceString(this.context, resourceName), default_);
    }

    private static String valueOrDefault(String string, String default_) {
        if (StringResolver.isEmpty(string)) {
            return default_;
        }
        return string;
    }

    private static boolean isEmpty(String string) {
        // Null and zero-length strings are both treated as absent.
        return string == null || string.length() == 0;
    }
}
