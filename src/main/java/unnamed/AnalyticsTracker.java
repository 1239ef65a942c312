package unnamed;

import android.content.Context;

/**
 * Base class for trackers. All static helpers go through instance, so setInstance must be called
 * before any of them, or they throw a NullPointerException.
 */
public abstract class AnalyticsTracker {
    public static final String TAG = "gue";
    /**
     * Global static instance used to track all application events.
     */
    protected static AnalyticsTracker instance;
    public boolean enabled;
    private boolean initialized;

    protected AnalyticsTracker(Context context) {
        
        // isAvailable is abstract and runs here, before the subclass constructor, so subclass
        // fields are not yet set when it runs.
        this.enabled = isAvailable(context);
        initialized = false;
    }

    static public void setInstance(AnalyticsTracker instance) {
        AnalyticsTracker.instance = instance;
    }

    /**
     * Sends current screen to tracker service.
     * @param resId id of the string identifying this screen
     */
    public static void sendScreen(Context context, final int resId) {
        if (instance.enabled)
            instance.trackScreen(context, context.getApplicationContext().getString(resId), null);
    }

    /**
     * Sends current screen to tracker service.
     * @param resId id of the format string identifying this screen
     * @param args format arguments
     */
    public static void sendScreen(Context context, final int resId, Object... args) {
        if (instance.enabled)
            instance.trackScreen(context, context.getApplicationContext().getString(resId, args), null);
    }

    /**
     * Sends current screen to tracker service.
     * @param screenName name of the screen
     */
    public static void sendScreen(Context context, final String screenName) {
        if (instance.enabled)
            instance.trackScreen(context, screenName, null);
    }

    /**
     * Sends current screen name and title to tracker service.
     * @param format name of the screen
     * @param title title of the screen
     */
    public static void sendScreen(Context context, final String format, final String title) {
        if (instance.enabled)
            instance.trackScreen(context, format, title);
    }

    /**
     * Sends an event to the tracker service.
     * @param resId id of the string identifying this event
     */
    public static void sendEvent(Context context, final int resId) {
        // Unlike the other overloads, this one resolves the string even when tracking is off; the
        // check then happens in the String overload.
        sendEvent(context, context.getApplicationContext().getString(resId));
    }

    /**
     * Sends an event to the tracker service.
     * @param resId id of the string identifying this event
     * @param args format arguments
     */
    public static void sendEvent(Context context, final int resId, Object... args) {
        if (instance.enabled)
            sendEvent(context, context.getApplicationContext().getString(resId, args));
    }

    /**
     * Sends an event to the tracker service.
     * @param format A format string with category, action, label info. Requires two '/' characters, to make it clear where each bit starts/ends
     */
    public static void sendEvent(Context context, final String format) {
        if (instance.enabled)
            instance.trackEvent(context, format);
    }

    /**
     * Enable tracking for all hits.
     * @param enabled true to send all hits, false to drop them
     */
    public static void enableTracking(Context context, boolean enabled) {
        instance.setEnabled(context, enabled);
    }

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    protected abstract void trackScreen(Context context, String screenName, final String title);
    protected abstract void trackEvent(Context context, final String eventDesc);
    protected abstract boolean isAvailable(Context context);

    protected void setEnabled(Context context, boolean enabled) {
        this.enabled = enabled;
    }
}
