/*
 * Orders geofences in ascending order of their precomputed distances, using Double.compare. Each
 * compared geofence must be a key in the map, because a missing key yields null, which cannot be
 * unboxed.
 */
package com.batch.android.geofence.task2;

import java.util.Comparator;
import java.util.HashMap;

class DistanceComparator implements Comparator
{

    final AddGeofencesRunnable parent;
    final HashMap distances;

    DistanceComparator(AddGeofencesRunnable parent, HashMap distances)
    {
        this.parent = parent;
        this.distances = distances;
    }

    @Override
    public int compare(Object first, Object second)
    {
        return compareDistance((Geofence) first, (Geofence) second);
    }

    public int compareDistance(Geofence first, Geofence second)
    {
        return Double.compare((Double) distances.get(first), (Double) distances.get(second));
    }

}
