// Stand-in for the Batch SDK's geofence listener, which no registry serves: told which geofences
// are registered with Play services after each registration.
package com.batch.android.geofence.task2;

import java.util.List;

public interface GeofenceListener
{
    void onGeofencesUpdated(List<Geofence> activeGeofences);
}
