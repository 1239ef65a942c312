/*
 * Sets up one static FirebaseRemoteConfig on first use and reads typed values from it under the
 * "configns:firebase" namespace. Setup turns developer mode off. It then loads default values from
 * an XML resource, unless that resource is already recorded with the config's current timestamp,
 * and it works directly on the instance's lock, config and context fields. fetchConfig starts a
 * fetch whose listener activates the results, and the getters log any error and return false, null
 * or 0.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig.DefaultsResource;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigHelper {

    /** Note: this holds an Application Context so it won't leak */
    @SuppressLint("StaticFieldLeak")
    public static FirebaseRemoteConfig remoteConfig;

    public static synchronized void initConfig() {
        // Once remoteConfig is set, later calls return at once, so the defaults are parsed at most
        // once per process, even when that parse failed.
        if (remoteConfig != null)
            return;

        remoteConfig = FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance());
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setDeveloperModeEnabled(false);
        FirebaseRemoteConfigSettings configSettings = builder.build();

        // apply the config settings
        FirebaseRemoteConfig configStore = remoteConfig;

        // The write lock covers both reading and changing the setting; applyDeveloperMode runs
        // only when the stored value actually changed.
        configStore.lock.writeLock().lock();
        try {
            boolean developerModeEnabled = configStore.config.isDeveloperModeEnabled();
            boolean changed = developerModeEnabled != configSettings.isDeveloperModeEnabled();
            configStore.config.setDeveloperModeEnabled(configSettings.isDeveloperModeEnabled());
            if (changed)
                configStore.applyDeveloperMode();
        } finally {
            configStore.lock.writeLock().unlock();
        }

        // load the defaults from the XML resource unless already loaded
        // If the defaults from this XML resource are already recorded with the current timestamp,
        // loading is skipped; the read lock is released in finally even on that early return.
        configStore.lock.readLock().lock();
        try {
            if (configStore.config != null) {
                if ((configStore.config.getDefaultsResources() != null)) {
                    if ((configStore.config.getDefaultsResources().get("configns:firebase"))!= null) {
                        DefaultsResource resourceRef = configStore.config.getDefaultsResources().get("configns:firebase");
                        if (2132148227 == resourceRef.getResourceId()) {
                            if (configStore.config.getTimestamp() == resourceRef.getTimestamp()) {
                                Log.isLoggable("FirebaseRemoteConfig", Log.DEBUG);
                                return;
                            }
                        }
                    }
                }
            }
        } finally {
            configStore.lock.readLock().unlock();
        }

        // Entries shaped as <entry><key>k</key><value>v</value></entry> become k → v in this map;
        // an entry missing its key or its value is dropped.
        final Map<String, Object> xmlDefaults = new HashMap<>();
        XmlResourceParser parser = null;

        try {
            parser = configStore.context.getResources().getXml(2132148227);
            int eventType = parser.getEventType();
            String name = null;
            String key = null;
            String value = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    name = parser.getName();
                } else if (eventType == XmlPullParser.END_TAG) {
                    String textEntry = parser.getName();
                    if ("entry".equals(textEntry) && key != null && value != null) {
                        xmlDefaults.put(key, value);
                        key = null;
                        value = null;
                    }
                    // Clearing name at every end tag keeps whitespace text between elements from
                    // overwriting key or value.
                    name = null;
                } else if (eventType == XmlPullParser.TEXT) {
                    if ("key".equals(name)) {
                        key = parser.getText();
                    } else if ("value".equals(name)) {
                        value = parser.getText();
                    }
                }
                eventType = parser.next();
            }
            // Recording the resource with the current timestamp is what lets the check above skip
            // parsing next time.
            DefaultsResource resourceRef = new DefaultsResource(2132148227, configStore.config.getTimestamp());
            configStore.config.putDefaultsResource("configns:firebase", resourceRef);
            configStore.setDefaults(xmlDefaults, "configns:firebase");
        } catch (Exception ignore) {
            // NOOP parsing errors
        } finally {
            // Any failure, including a missing resource, leaves the defaults unset without notice;
            // the parser is closed here in either case.
            if (parser != null)
                parser.close();
        }

    }

    public static void fetchConfig(long millis, RemoteConfigCallback callback) {
        initConfig();

        // The value goes to fetch unchanged, and the listener activates the fetched values only on
        // success.
        remoteConfig.fetch(millis).addOnCompleteListener(new FetchCompleteListener(callback));
    }

    public static boolean getBooleanValue(String name) {
        boolean value = false;
        try {
            initConfig();
            // Any Throwable, including one from initConfig, is logged with the key and yields
            // false.
            value = remoteConfig.getBoolean(name, "configns:firebase");
        } catch (Throwable t) {
            logError(name, t);
        }
        return value;
    }

    public static String getStringValue(String name) {
        String value = null;
        try {
            initConfig();
            // Same pattern, giving null on error.
            value = remoteConfig.getString(name, "configns:firebase");
        } catch (Throwable t) {
            logError(name, t);
        }
        return value;
    }

    public static long getLongValue(String name) {
        long value = 0;
        try {
            initConfig();
            // Same pattern, giving 0 on error.
            value = remoteConfig.getLong(name, "configns:firebase");
        } catch (Throwable t) {
            logError(name, t);
        }
        return value;
    }

    /**
     * Logs the key first, then the exception.
     */
    private static void logError(String name, Throwable t) {
        Logger.log("remote config key:" + name);
        Logger.logException(t);
    }
}
