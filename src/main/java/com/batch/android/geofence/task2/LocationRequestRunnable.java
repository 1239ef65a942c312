/*
 * Runs on the main thread and asks the fused location provider for high-accuracy updates. One
 * AtomicBoolean is shared between the listener and a 30-second timeout so that only the first of
 * them to fire takes action.
 */
package com.batch.android.geofence.task2;

import android.content.Context;
import android.os.Handler;

import com.batch.android.core.Logger;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.atomic.AtomicBoolean;

class LocationRequestRunnable implements Runnable
{
    final RegisterGeofencesTask task;
    final GoogleApiClient client;
    final Context context;

    LocationRequestRunnable(RegisterGeofencesTask task, GoogleApiClient client, Context context)
    {
        this.task = task;
        this.client = client;
        this.context = context;
    }

    @Override
    public void run()
    {

        LocationRequest locationRequest = new LocationRequest();
        // Both intervals are in milliseconds: a 10 second interval, with updates accepted as often
        // as every 1666 ms.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(1666L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // True means no location has been handled yet; whoever flips it to false first wins.
        final AtomicBoolean notified = new AtomicBoolean(true);
        LocationListener locationListener = new OneShotLocationListener(this, notified);

        // Handler() binds to the current thread's looper, the main one here, so the timeout runs
        // on that thread 30 seconds later.
        new Handler().postDelayed(new LocationTimeoutRunnable(this, notified, locationListener), 30000L);

        if (client.isConnected())
        {
            LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, locationListener);
        }
        else
        {
            // The timeout is already posted; clearing the flag keeps it from acting on this client.
            notified.set(false);
            // Without a connected client no updates are requested, and control returns to
            // task.start.
            task.start(context);
            Logger.error("GoogleApiClient not connected. Can't get user location.", new IllegalStateException());
        }
    }
}
