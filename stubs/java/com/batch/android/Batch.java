// Stand-in for the Batch SDK's entry class, which no registry serves. start() follows the app's
// activities, restores the last local campaigns from the geofence cache and, when the system
// property "batch.campaigns.url" names one, downloads fresh campaigns from that URL (the stub
// server); the first foreground of the process is the app launch and each foreground a new
// session. User keeps attributes in the "com.batch.user" preferences and turns tracked events into
// local campaign conditions; Push keeps the push token.
package com.batch.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.batch.android.core.Logger;
import com.batch.android.core.PreferencesManager;
import com.batch.android.core.TaskExecutor;
import com.batch.android.event.EventDispatcher;
import com.batch.android.event.EventTracker;
import com.batch.android.geofence.task.GeofenceCache;
import com.batch.android.json.JSONObject;
import com.batch.android.localcampaigns.condition.EventCondition;
import com.batch.android.localcampaigns.condition.EventDataCondition;
import com.batch.android.localcampaigns.condition.LaunchCondition;
import com.batch.android.localcampaigns.condition.SessionCondition;
import com.batch.android.localcampaigns.model.LocalCampaignsResponse;
import com.batch.android.runtime.ForegroundTracker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class Batch
{
    private static Context started;
    private static boolean launched;
    private static String sessionId;
    private static boolean optedOut;

    private Batch()
    {
    }

    public static synchronized void start(Context context)
    {
        final Context app = context.getApplicationContext();
        if (app == started) {
            return;
        }
        started = app;
        launched = false;
        ForegroundTracker.getInstance().start(app);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            app.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("_BATCHSDK_DEFAULT", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        if (GeofenceCache.hasSaved(app)) {
            GeofenceCache.restore(app);
        }
        final String url = System.getProperty("batch.campaigns.url");
        if (url != null) {
            TaskExecutor.getInstance(app).submit(new Runnable()
            {
                @Override
                public void run()
                {
                    try (InputStream in = new URL(url).openStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                        new LocalCampaignsResponse(app, new JSONObject(body.toString("UTF-8")), true);
                    } catch (Exception e) {
                        Logger.error("Could not download local campaigns from " + url, e);
                    }
                }
            });
        }
    }

    /**
     * Services started by Play services may run before any activity: they start Batch too.
     */
    public static void onServiceCreate(Context service, boolean foreground)
    {
        start(service);
    }

    public static void onServiceDestroy(Context service)
    {
        Logger.debug("Service destroyed: " + service.getClass().getSimpleName());
    }

    /**
     * Called by the foreground tracker when the app comes to the foreground.
     */
    public static void onForeground()
    {
        boolean launch;
        synchronized (Batch.class) {
            sessionId = UUID.randomUUID().toString();
            launch = !launched;
            launched = true;
        }
        if (launch) {
            EventDispatcher.getInstance().dispatch(new LaunchCondition());
        }
        EventDispatcher.getInstance().dispatch(new SessionCondition());
    }

    public static String getSessionID()
    {
        return sessionId;
    }

    public static boolean isOptedOut()
    {
        return optedOut;
    }

    public static void optIn(Context context)
    {
        optedOut = false;
    }

    /**
     * The context is ignored and the choice lives only in this static field, so a new process
     * starts opted in, unlike the Batch SDK, which stores the opt-out on the device.
     */
    public static void optOut(Context context)
    {
        optedOut = true;
    }

    public static final class User
    {
        private User()
        {
        }

        public static UserDataEditor editor()
        {
            return new UserDataEditor();
        }

        /**
         * The installation id, made on first use; null before Batch has started.
         */
        public static String getInstallationID()
        {
            Context context = ForegroundTracker.getInstance().getContext();
            if (context == null) {
                return null;
            }
            PreferencesManager preferences = PreferencesManager.getInstance(context);
            String id = preferences.getString("installation.id");
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.setValue("installation.id", id);
            }
            return id;
        }

        public static void trackEvent(String name, String label)
        {
            trackEvent(name, label, null);
        }

        /**
         * Tracks the user event "E.NAME" with its label and data, and offers it to the local
         * campaigns.
         */
        public static void trackEvent(String name, String label, JSONObject data)
        {
            if (optedOut) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            if (label != null) {
                params.put("label", label);
            }
            if (data != null) {
                params.put("data", data.toString());
            }
            EventCondition event = new EventCondition("E." + name.toUpperCase(Locale.US), params);
            EventTracker.getInstance().track(event.eventName, params);
            EventDispatcher.getInstance().dispatch(EventDataCondition.isEvent(event) ? new EventDataCondition(event) : event);
        }
    }

    public static final class UserDataEditor
    {
        private final Map<String, Object> changes = new HashMap<>();

        public UserDataEditor setAttribute(String key, String value)
        {
            changes.put(key, value);
            return this;
        }

        public UserDataEditor setAttribute(String key, boolean value)
        {
            changes.put(key, value);
            return this;
        }

        public UserDataEditor removeAttribute(String key)
        {
            changes.put(key, null);
            return this;
        }

        public void save()
        {
            Context context = ForegroundTracker.getInstance().getContext();
            if (context == null) {
                Logger.error("Batch.User: attributes not saved, Batch has not started");
                return;
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("com.batch.user", Context.MODE_PRIVATE).edit();
            for (Map.Entry<String, Object> change : changes.entrySet()) {
                if (change.getValue() == null) {
                    editor.remove(change.getKey());
                } else if (change.getValue() instanceof Boolean) {
                    editor.putBoolean(change.getKey(), (Boolean) change.getValue());
                } else {
                    editor.putString(change.getKey(), (String) change.getValue());
                }
            }
            editor.apply();
        }
    }

    public static final class Push
    {
        private Push()
        {
        }

        public static void setToken(String token)
        {
            Context context = ForegroundTracker.getInstance().getContext();
            if (context != null) {
                PreferencesManager.getInstance(context).setValue("push.token", token);
            }
        }
    }
}
