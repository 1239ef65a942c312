package com.batch.android.geofence.task2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.batch.android.GeofenceTransitionsIntentService;
import com.batch.android.core.Logger;
import com.batch.android.geofence.task.SerialTaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singleton in charge of handling interactions between Geofence and Batch
 *
 */
public class GeofenceManager extends SerialTaskRunner
{
    //region Constants

    private static final int REQUIRED_PLAY_SERVICES_VERSION = 11010000;

    public final static String REFRESH_ACTION = "GLOBAL_REFRESH_GEOFENCE";

    public final static String ENTER_SUFFIX = "_GEOFENCE_ENTER";
    public final static String EXIT_SUFFIX = "_GEOFENCE_EXIT";
    public final static String EXIT_META_SUFFIX = "_GEOFENCE_EXIT_META";

    //endregion

    //region Members

    private static GeofenceManager instance;

    /**
     * Null until registerGeofences is first called; updateGeofences does nothing before then.
     */
    private List<Geofence> geofences;
    private List<Geofence> activeGeofences;

    /**
     * A no-op default so updateActiveGeofences never has to check for null.
     */
    private GeofenceListener listener = new GeofenceListener()
    {
        @Override
        public void onGeofencesUpdated(List<Geofence> activeGeofences)
        {

        }
    };

    /**
     * Clamped by setMaxGeofences to 0..100; for example 150 becomes 100 and -5 becomes 0.
     */
    static int maxGeofences = 20;

    //endregion

    //region Getters/Setters

    private GeofenceManager()
    {
        super();
    }

    /**
     * Get instance of module
     *
     * @return
     */
    public static GeofenceManager getInstance()
    {
        if (instance == null)
        {
            instance = new GeofenceManager();
        }
        return instance;
    }

    public static void setMaxGeofences(int maxGeofences)
    {
        GeofenceManager.maxGeofences = Math.max(0, Math.min(100, maxGeofences));
    }
    //endregion

    //region Geofence handling

    /**
     * Register specific geofence triggers
     *
     * This method updates the list of geofence triggers to detect and tries to register them.
     *
     * @param geofences Geofence triggers to detect
     */
    public void registerGeofences(final Context context, final List<Geofence> geofences)
    {
        // Kept so updateGeofences can register the same set again for a new location.
        this.geofences = new ArrayList<>(geofences);
        setTask(new RegisterGeofencesTask(geofences));
        tryRegister(context);
    }

    public void updateGeofences(final Context context, android.location.Location currentLocation)
    {
        if(this.geofences != null)
        {
            // Reuses the last registered set; only the location passed to the task changes.
            setTask(new RegisterGeofencesTask(this.geofences, currentLocation));
            tryRegister(context);
        }
    }

    /**
     * Check geofence compatibility
     *
     * @param context
     */
    public GeofenceStatus checkCompatibility(Context context)
    {
        // Always this status, so tryRegister logs and returns false without executing.
        return GeofenceStatus.NOT_ENABLED_IN_BUILD_GRADLE;
    }

    private PendingIntent pendingIntent;

    /**
     * Get the PendingIntent associated with GeofenceTransitionsIntentService, creating it on first use
     *
     * @param context Application context
     * @return The cached PendingIntent
     */
    PendingIntent getPendingIntent(Context context)
    {
        // Created once and cached; later calls ignore the context and return the same intent.
        if(pendingIntent == null)
        {
            Intent i = new Intent(context, GeofenceTransitionsIntentService.class);
            pendingIntent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * Try to register/unregister geofence detection
     *
     * @param context Application context
     * @return true if registering was attempted (but not necessarily successful), false otherwise
     */
    public boolean tryRegister(Context context)
    {
        // Check Geofences compatibility
        GeofenceStatus geofenceStatus = checkCompatibility(context);
        if(geofenceStatus == GeofenceStatus.COMPATIBLE)
        {
            execute(context);
            return true;
        }
        else
        {
            // The false flag passes the status message to the logger.
            Logger.error(false, geofenceStatus.getMessage());
            return false;
        }
    }

    public void setListener(GeofenceListener listener)
    {
        if(listener != null)
        {
            this.listener = listener;
        }
        else
        {
            // Passing null restores the no-op listener instead of storing null.
            this.listener = new GeofenceListener()
            {
                @Override
                public void onGeofencesUpdated(List<Geofence> activeGeofences)
                {

                }
            };
        }


    }

    public void updateActiveGeofences(List<Geofence> activeGeofences)
    {
        // Copied before wrapping, so the listener gets a read-only view that later caller changes
        // cannot alter.
        this.activeGeofences = new ArrayList<>(activeGeofences);
        this.listener.onGeofencesUpdated(Collections.unmodifiableList(this.activeGeofences));
    }

    //endregion
}
