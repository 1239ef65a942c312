/*
 * Runs after the removal of old geofences and registers the new ones with Google Play Services. It
 * waits on the semaphore that ClearGeofencesCallback releases, keeps the geofences GeofenceStore
 * reports as new, and sorts them nearest first from task.location. It then trims the list to the
 * free slots and adds a refresh geofence centred on the device. Everything goes out in one request
 * whose result reaches AddGeofencesCallback.
 */
package com.batch.android.geofence.task2;

import android.app.PendingIntent;
import android.content.Context;

import com.batch.android.core.Logger;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

class AddGeofencesRunnable implements Runnable
{
    final Semaphore semaphore;
    final RegisterGeofencesTask task;
    final Context context;

    AddGeofencesRunnable(RegisterGeofencesTask task, Semaphore semaphore, Context context)
    {
        this.task = task;
        this.semaphore = semaphore;
        this.context = context;
    }

    @Override
    public void run()
    {

        try
        {
            // registerGeofences takes the semaphore's only permit before starting the removal, so
            // this wait lasts until ClearGeofencesCallback releases it or 20 seconds pass.
            boolean tryAquire = semaphore.tryAcquire(20, TimeUnit.SECONDS);

            if (!tryAquire)
            {
                // On timeout nothing is sent and control goes back to task.start(context).
                task.start(context);
                return;
            }
            else if (task.isRunning())
            {
                // Exit
                return;
            }
        }
        catch (Exception e)
        {
            task.start(context);
            return;
        }

        // Each kept geofence's distance from task.location is worked out once and stored in a map,
        // so the sort below compares cached values and does not recompute them.
        List<Geofence> geofences = GeofenceStore.filterNew(context, task.geofences);
        int registered = GeofenceStore.getRegistered(context).size();

        HashMap<Geofence, Double> distancesMap = new HashMap<Geofence, Double>(geofences.size());
        for (Geofence geofence : geofences)
        {
            distancesMap.put(geofence, DistanceCalculator.distanceBetween(task.location.getLatitude(), task.location.getLongitude(), geofence.getLatitude(), geofence.getLongitude()));
        }

        // Sorts in ascending distance, so the nearest geofences come first and are the ones kept
        // if the list is cut.
        Collections.sort(geofences, new DistanceComparator(this, distancesMap));

        // Compute max accepted geofences, we minus 1 because we need to keep for global refresh geofence
        int maxGeofences = GeofenceManager.maxGeofences - 1;
        // Example: with GeofenceManager.maxGeofences at 100, maxGeofences is 99, so with 90
        // already registered and 20 new only the 9 nearest are kept.
        if (geofences.size() > maxGeofences - registered)
        {
            String error = "You are trying to add more than " + maxGeofences + " geofences at the same time. Adding only " + maxGeofences + " of them.";
            if (registered != 0)
            {
                // User try to add too much geofences
                error = "You are trying to add " + geofences.size() + " new geofences but there are " +
                        " already " + registered + " registered geofences, and the limit is " + maxGeofences + " at the same time." +
                        "Adding only " + (maxGeofences - registered) + " of them.";
            }
            Logger.error(false, error);
            // Math.max(0, ...) keeps the sublist bound valid when the registered count already
            // exceeds the limit, which leaves an empty list.
            geofences = new ArrayList<Geofence>(geofences.subList(0, Math.max(0, maxGeofences - registered)));
        }

        if (geofences.isEmpty())
        {
            // With nothing left to add, no request is made and no refresh geofence is created.
            task.complete(context);
            return;
        }

        List<com.google.android.gms.location.Geofence> internalGeofences = new ArrayList<com.google.android.gms.location.Geofence>(geofences.size());
        // Add Batch Geofences in Google Play Services Geofence
        for (Geofence geofence : geofences)
        {
            com.google.android.gms.location.Geofence.Builder geofenceBuilder = new com.google.android.gms.location.Geofence.Builder();
            geofenceBuilder.setRequestId(geofence.getId());
            com.google.android.gms.location.Geofence.Builder circularBuilder = geofenceBuilder.setCircularRegion(geofence.getLatitude(), geofence.getLongitude(), geofence.getRadius());
            circularBuilder.setTransitionTypes(6);
            // Each geofence becomes a circular region with the same id, no expiry and no loitering
            // delay.
            internalGeofences.add(circularBuilder.setExpirationDuration(com.google.android.gms.location.Geofence.NEVER_EXPIRE).setLoiteringDelay(0).build());
        }

        // Get the farthest geofence
        Geofence farthestGeofence = geofences.get(geofences.size() - 1);

        // After the sort and trim, the last element is the farthest of the geofences being
        // registered.
        double distanceToFarthest = DistanceCalculator.distanceBetween(task.location.getLatitude(), task.location.getLongitude(), farthestGeofence.getLatitude(), farthestGeofence.getLongitude());

        // At least 300 meters, otherwise 100 meters less than the distance to the farthest geofence
        double fakeGeofenceRadius = Math.max(300.0, distanceToFarthest - 100.0);
        // Create a geofence for refresh all geofences
        Geofence fakeGeofence = new Geofence("GLOBAL_REFRESH_GEOFENCE", task.location.getLatitude(), task.location.getLongitude(), (float) fakeGeofenceRadius);

        com.google.android.gms.location.Geofence.Builder fakeGeofenceBuilder = new com.google.android.gms.location.Geofence.Builder();
        fakeGeofenceBuilder.setRequestId(fakeGeofence.getId());
        com.google.android.gms.location.Geofence.Builder fakeCircularBuilder = fakeGeofenceBuilder.setCircularRegion(fakeGeofence.getLatitude(), fakeGeofence.getLongitude(), fakeGeofence.getRadius());
        // The refresh geofence uses different transition types from the regular geofences above.
        fakeCircularBuilder.setTransitionTypes(2);

        internalGeofences.add(fakeCircularBuilder.setExpirationDuration(com.google.android.gms.location.Geofence.NEVER_EXPIRE).setLoiteringDelay(0).build());

        GeofencingRequest.Builder requestBuilder = new GeofencingRequest.Builder();
        requestBuilder.setInitialTrigger(4);
        requestBuilder.addGeofences(internalGeofences);
        GeofencingRequest request = requestBuilder.build();

        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);

        HashSet<Geofence> batchGeofences = new HashSet<Geofence>(geofences);
        List<Geofence> l = new ArrayList<Geofence>(batchGeofences.size());
        // The refresh geofence goes at index 0 because AddGeofencesCallback drops the first
        // element before saving the registered list.
        l.add(fakeGeofence);
        // The kept geofences are added in their order in task.geofences rather than in sorted
        // order.
        for (Geofence g : task.geofences)
        {
            if (batchGeofences.contains(g))
            {
                l.add(g);
            }
        }

        final Context applicationContext = context.getApplicationContext();
        AddGeofencesCallback addGeofencesCallback = new AddGeofencesCallback(this, applicationContext, l);

        PendingIntent pendingIntent = GeofenceManager.getInstance().getPendingIntent(context);

        // The request is tied to GeofenceManager's PendingIntent, the same one registerGeofences
        // used for removal, and its outcome goes to AddGeofencesCallback.
        PendingResultUtil.toVoidTask(LocationServices.GeofencingApi.addGeofences(geofencingClient.asGoogleApiClient(), request, pendingIntent)).addOnCompleteListener(addGeofencesCallback);

    }
}
