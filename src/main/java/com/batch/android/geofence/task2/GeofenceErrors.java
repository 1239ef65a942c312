package com.batch.android.geofence.task2;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.GeofenceStatusCodes;

/**
 * Utility giving meaningful message out of various errors.
 *
 */
public class GeofenceErrors
{
    private GeofenceErrors()
    {

    }

    /**
     * Given an unknown Exception, returns a message string describing the given Exception.
     *
     * @param e exception
     * @return exception string description.
     */
    public static String getErrorMessage(Exception e)
    {
        // Only API status exceptions carry a code; everything else gets the generic message.
        if (e instanceof ApiException)
        {
            return getErrorMessage(((ApiException) e).getStatusCode());
        }

        return "Unknown geofence error.";
    }

    /**
     * Given a status code from the Google API, returns a message string for the error.
     *
     * @param statusCode Google API StatusCode
     * @return Status string description.
     */
    public static String getErrorMessage(int statusCode)
    {
        switch (statusCode)
        {
            // Codes 1000 to 1002 each map to a specific geofence message; any other code gets the
            // generic text.
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "Geofence not available.";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "Too many geofences are registered.";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "Too many geofence pending intents.";
            default:
                return "Unknown geofence error.";
        }
    }
}
