// Stand-in for the Batch SDK's geofence cache error, which no registry serves.
package com.batch.android.geofence.cache;

public class GeofenceCacheException extends Exception
{
    public GeofenceCacheException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
