/*
 * Fires 30 seconds after the location request. If no location has arrived by then, it stops
 * listening, disconnects the client and calls task.start.
 */
package com.batch.android.geofence.task2;

import com.batch.android.core.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

/**
 * Runnable that call only once if timeout pass
 */
class LocationTimeoutRunnable implements Runnable
{
    final LocationRequestRunnable parent;
    final AtomicBoolean notified;
    final LocationListener locationListener;

    /**
     * Create a new {@link LocationTimeoutRunnable}
     *
     * @param parent
     * @param notified
     * @param locationListener
     */
    LocationTimeoutRunnable(LocationRequestRunnable parent, AtomicBoolean notified, LocationListener locationListener)
    {
        this.parent = parent;
        this.notified = notified;
        this.locationListener = locationListener;
    }

    @Override
    public void run()
    {
        // Succeeds only if the listener has not already taken a location and the client was
        // connected, because both paths set the flag to false.
        if (notified.compareAndSet(true, false))
        {
            LocationServices.FusedLocationApi.removeLocationUpdates(parent.client, locationListener);
            parent.client.disconnect();
            parent.task.start(parent.context);
            Logger.error("FusedLocationApi timeout. Can't get user location.", new IllegalStateException());
        }
    }
}
