// Stand-in for the Batch SDK's geofence model, which no registry serves: a campaign's circular
// region (id, centre, radius in metres).
package com.batch.android.geofence.task2;

public class Geofence
{
    private final String id;
    private final double latitude;
    private final double longitude;
    private final float radius;

    public Geofence(String id, double latitude, double longitude, float radius)
    {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public String getId()
    {
        return id;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public float getRadius()
    {
        return radius;
    }
}
