// Stand-in for the Batch SDK's distance helper, which no registry serves: distance in metres
// between two points, as the platform computes it.
package com.batch.android.geofence.task2;

import android.location.Location;

final class DistanceCalculator
{
    private DistanceCalculator()
    {
    }

    static double distanceBetween(double lat1, double lng1, double lat2, double lng2)
    {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }
}
