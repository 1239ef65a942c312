package unnamed;

/**
 * Process-wide switches under FeatureFlags: allEnabled turns on every debug feature, cacheDisabled
 * keeps CacheCleaner away from the HTTP cache. Both are off in a normal run.
 */
public class AppFlags {

    public static boolean allEnabled = false;

    public static boolean cacheDisabled = false;
}
