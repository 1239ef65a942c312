// Stands in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config: no registry serves it).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

/**
 * Defaults per namespace (set from a map or an XML resource), values fetched from
 * {@link #fetchUrl} and kept until {@link #activateFetched()} makes them the active ones. Fetched
 * and active values are kept in the app's preferences.
 *
 * <p>The fetch is a POST of {"packageName": ...} whose answer is
 * {"entries": {"key": "value", ...}}.
 */
public class FirebaseRemoteConfig {
    /**
     * Where values are fetched from (setting; system property stub.remoteconfig.fetchUrl): a URL
     * pattern whose %s is the package name. The default is the service's own host; point it at the
     * stub server to run the app here.
     */
    public static volatile String fetchUrl = System.getProperty("stub.remoteconfig.fetchUrl",
            "https://firebaseremoteconfig.googleapis.com/v1/projects/%s/namespaces/firebase:fetch");
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Executor FETCH_EXECUTOR = Executors.newSingleThreadExecutor();
    private static FirebaseRemoteConfig instance;

    public final Context context;
    public final ReadWriteLock lock = new ReentrantReadWriteLock(true);
    public final ConfigHolder config = new ConfigHolder();
    private final Map<String, Map<String, String>> defaults = new HashMap<>();
    private final SharedPreferences preferences;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("firebase_remote_config", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
        if (instance == null || instance.context != app.getApplicationContext()) {
            instance = new FirebaseRemoteConfig(app.getApplicationContext());
        }
        return instance;
    }

    public static FirebaseRemoteConfig getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        lock.writeLock().lock();
        try {
            config.setDeveloperModeEnabled(settings.isDeveloperModeEnabled());
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** Developer mode only lifts the fetch throttling, which reads the flag on each fetch. */
    public void applyDeveloperMode() {
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(preferences.getLong("fetch_time", -1),
                new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(config.isDeveloperModeEnabled()).build());
    }

    public void setDefaults(Map<String, Object> values, String namespace) {
        Map<String, String> strings = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            strings.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        lock.writeLock().lock();
        try {
            defaults.put(namespace, strings);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Fetches unless the last successful fetch is younger than cacheExpirationSeconds (developer
     * mode fetches always). The task fails when the server cannot be reached or refuses.
     */
    public Task<Void> fetch(final long cacheExpirationSeconds) {
        return Tasks.call(FETCH_EXECUTOR, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                long now = System.currentTimeMillis();
                long last = preferences.getLong("fetch_time", -1);
                if (!config.isDeveloperModeEnabled() && last >= 0 && now - last < cacheExpirationSeconds * 1000) {
                    return null;
                }
                String entries = download();
                preferences.edit().putString("fetched", entries).putLong("fetch_time", now).commit();
                return null;
            }
        });
    }

    private String download() throws FirebaseRemoteConfigFetchException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(String.format(fetchUrl, context.getPackageName())).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            JSONObject request = new JSONObject().put("packageName", context.getPackageName());
            OutputStream out = connection.getOutputStream();
            out.write(request.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new FirebaseRemoteConfigFetchException("Fetch refused: HTTP " + code, null);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONObject entries = new JSONObject(body.toString("UTF-8")).optJSONObject("entries");
            return (entries == null ? new JSONObject() : entries).toString();
        } catch (IOException | JSONException e) {
            throw new FirebaseRemoteConfigFetchException("Fetch failed: " + e, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Makes the last fetched values the active ones; false when nothing new was fetched. */
    public boolean activateFetched() {
        String fetched = preferences.getString("fetched", null);
        if (fetched == null) {
            return false;
        }
        preferences.edit().putString("active", fetched).remove("fetched").commit();
        return true;
    }

    private String getValue(String key, String namespace) {
        try {
            JSONObject active = new JSONObject(preferences.getString("active", "{}"));
            if (active.has(key)) {
                return active.getString(key);
            }
        } catch (JSONException ignored) {
        }
        lock.readLock().lock();
        try {
            Map<String, String> values = defaults.get(namespace);
            return values == null ? null : values.get(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    public boolean getBoolean(String key, String namespace) {
        String value = getValue(key, namespace);
        return value != null && TRUE.matcher(value).matches();
    }

    public String getString(String key, String namespace) {
        String value = getValue(key, namespace);
        return value == null ? "" : value;
    }

    public long getLong(String key, String namespace) {
        String value = getValue(key, namespace);
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The stored settings and which resource each namespace's defaults came from. */
    public static final class ConfigHolder {
        private boolean developerModeEnabled;
        private final Map<String, DefaultsResource> defaultsResources = new HashMap<>();

        public boolean isDeveloperModeEnabled() {
            return developerModeEnabled;
        }

        public void setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
        }

        public Map<String, DefaultsResource> getDefaultsResources() {
            return defaultsResources;
        }

        public void putDefaultsResource(String namespace, DefaultsResource resource) {
            defaultsResources.put(namespace, resource);
        }

        /** Stamp of the defaults: they are read again once it changes. */
        public long getTimestamp() {
            return 0L;
        }
    }

    /** An XML defaults resource with the stamp it was read under. */
    public static final class DefaultsResource {
        private final int resourceId;
        private final long timestamp;

        public DefaultsResource(int resourceId, long timestamp) {
            this.resourceId = resourceId;
            this.timestamp = timestamp;
        }

        public int getResourceId() {
            return resourceId;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
