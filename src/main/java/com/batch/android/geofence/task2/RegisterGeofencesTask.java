/*
 * Background task that registers a list of geofences around the device location. If no location is
 * given, it uses the most accurate last known fix or requests one from the fused provider.
 * registerGeofences removes the previously registered geofences and queues AddGeofencesRunnable. A
 * semaphore makes the add wait until the removal callback has finished. Failures along the way
 * call start(context) again.
 */
package com.batch.android.geofence.task2;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.batch.android.core.Logger;
import com.batch.android.core.TaskExecutor;
import com.batch.android.geofence.task.BackgroundTask;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Register a list of provided {@link Geofence} in parameter
 *
 */
public class RegisterGeofencesTask extends BackgroundTask
{

    /**
     * Default update interval in milliseconds (10s)
     */
    private static final int UPDATE_INTERVAL_MS = 10 * 1000;

    /**
     * Update interval in milliseconds (10s)
     */
    private static final long LONG_UPDATE_INTERVAL_MS = 10 * 1000L;

    /**
     * Same value as the fastest interval set in LocationRequestRunnable.
     */
    private static final long SHORT_INTERVAL_MS = 1666L;

    private static final long LOCATION_TIMEOUT_MS = 30 * 1000;

    /**
     * A copy of the caller's list, so later changes to that list do not alter what gets
     * registered.
     */
    List<Geofence> geofences;
    /**
     * Null until a location is supplied, found as a last known fix, or delivered to
     * OneShotLocationListener.
     */
    Location location;

    RegisterGeofencesTask(List<Geofence> geofences)
    {
        super(GeofenceManager.getInstance());
        this.geofences = new ArrayList<Geofence>(geofences);
    }

    RegisterGeofencesTask(List<Geofence> geofences, Location location)
    {
        super(GeofenceManager.getInstance());
        this.geofences = new ArrayList<Geofence>(geofences);
        this.location = location;
    }

    @Override
    public void performWork(Context context)
    {
        Logger.debug("Running RegisterGeofencesTask.");

        // Both paths pass the application context on rather than the caller's context.
        if (location == null)
        {
            Logger.debug("Location is null. Load location and run task");
            loadLocationThenRegister(context.getApplicationContext());
        }
        else
        {
            Logger.debug("Location found. Running task with location");
            registerGeofences(context.getApplicationContext());
        }
    }

    /**
     * Method that load the location from LocationManager or FusedLocationApi
     *
     * @param context
     */
    private void loadLocationThenRegister(Context context)
    {
        Location lastKnownLocation = findLastKnownLocation(context);

        if (lastKnownLocation == null)
        {
            // Reached only when no enabled provider has a cached fix.
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
            try
            {
                // Blocks for up to 10 seconds; a failed connection that throws nothing is caught
                // later by the isConnected check in LocationRequestRunnable.
                googleApiClient.blockingConnect(10L, TimeUnit.SECONDS);
            }
            catch (Exception e)
            {
                Logger.error("Google Api Client cannot connect.", e);
                start(context);
                return;
            }

            // Request location updates from the main thread
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posted to the main looper so that the Handler created in LocationRequestRunnable has
            // a looper to attach to.
            mainHandler.post(new LocationRequestRunnable(this, googleApiClient, context));
        }
        else
        {
            location = lastKnownLocation;
            registerGeofences(context);
        }
    }

    /**
     * Method that return the most accurate last known location available.
     *
     * @param context
     */
    private Location findLastKnownLocation(Context context)
    {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> matchingProviders = locationManager.getProviders(true);
        android.location.Location bestLocation = null;
        for (String provider : matchingProviders)
        {
            android.location.Location location = locationManager.getLastKnownLocation(provider);
            // A lower getAccuracy() value is a tighter fix. Example: providers reporting 50 and 20
            // give the one at 20. With no enabled providers or no cached fixes, the result is
            // null.
            if (location != null && (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()))
            {
                bestLocation = location;
            }
        }

        return bestLocation;
    }

    /**
     * Register geofence to Google Play Services
     *
     * @param context : Application context
     */
    final void registerGeofences(Context context)
    {

        // A single fair permit shared by the removal callback and the add runnable.
        final Semaphore semaphore = new Semaphore(1, true);

        Logger.debug("Cleaning previously registered geofences.");
        // Taking the only permit here makes AddGeofencesRunnable block until
        // ClearGeofencesCallback releases it.
        semaphore.tryAcquire();

        final Context applicationContext = context.getApplicationContext();

        ClearGeofencesCallback clearGeofenceCallback = new ClearGeofencesCallback(this, context, applicationContext, semaphore);
        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);
        PendingIntent pendingIntent = GeofenceManager.getInstance().getPendingIntent(context);
        // Removes every geofence registered under GeofenceManager's PendingIntent; the add request
        // later reuses that same intent.
        PendingResultUtil.toVoidTask(LocationServices.GeofencingApi.removeGeofences(geofencingClient.asGoogleApiClient(), pendingIntent)).addOnCompleteListener(clearGeofenceCallback);

        // Queued right away. The add runnable's wait on the semaphore is what orders it after the
        // removal.
        TaskExecutor.getInstance(context).execute(new AddGeofencesRunnable(this, semaphore, context));

    }
}
