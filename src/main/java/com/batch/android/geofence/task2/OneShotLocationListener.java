/*
 * Takes the first location the fused provider delivers, stops further updates and moves on to
 * registering geofences.
 */
package com.batch.android.geofence.task2;

import android.location.Location;

import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

/**
 * Implementation of {@link LocationListener}
 *
 */
class OneShotLocationListener implements LocationListener
{
    final LocationRequestRunnable parent;
    final AtomicBoolean notified;

    OneShotLocationListener(LocationRequestRunnable parent, AtomicBoolean notified)
    {
        this.parent = parent;
        this.notified = notified;
    }

    @Override
    public void onLocationChanged(Location location)
    {

        // Updates that arrive later, or after the timeout has run, find the flag false and are
        // ignored.
        if (notified.compareAndSet(true, false))
        {
            // Stored before registration because AddGeofencesRunnable measures every distance from
            // task.location.
            parent.task.location = location;

            LocationServices.FusedLocationApi.removeLocationUpdates(parent.client, this);
            parent.client.disconnect();

            parent.task.registerGeofences(parent.context);
        }
    }
}
