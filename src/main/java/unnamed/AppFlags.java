package unnamed;

/**
 * Build-wide switches shared by FeatureFlags and the cache cleaner; both are off in a release build.
 */
public class AppFlags {
    /** Turns on every debug, preview and force feature at once. */
    public static boolean allEnabled = false;
    /** Leaves the HTTP cache alone when the caches are cleaned. */
    public static boolean cacheDisabled = false;
}
