/*
 * Turns geofence transitions reported by Google Play location services into tracked events and
 * local campaign region conditions. onHandleIntent extracts a GeofencingEvent on the worker thread
 * and passes it to handleGeofencingEvent. That method logs and drops error events, tracks one
 * enter or exit event per triggered zone, and dispatches a single enter or exit condition for the
 * whole set. For the reserved refresh geofence, it instead tracks a meta event and asks
 * GeofenceManager to re-register geofences around the triggering location. All event payloads
 * share one JSONObject, built from the triggering location by buildLocationData.
 */
package com.batch.android;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;

import com.batch.android.annotation.Keep;
import com.batch.android.core.Logger;
import com.batch.android.geofence.task2.GeofenceErrors;
import com.batch.android.geofence.task2.GeofenceManager;
import com.batch.android.localcampaigns.condition.RegionCondition;
import com.batch.android.localcampaigns.condition.RegionEnterCondition;
import com.batch.android.localcampaigns.condition.RegionExitCondition;
import com.batch.android.event.EventDispatcher;
import com.batch.android.event.EventTracker;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Intent service triggered by geofences transitions
 */
@Keep
public class GeofenceTransitionsIntentService extends IntentService
{
    private static final String TAG = "GeofenceTransitionsIS";

    @Override
    public void onCreate()
    {
        super.onCreate();
        Batch.onServiceCreate( this, false );
    }

    @Override
    public void onDestroy()
    {
        Batch.onServiceDestroy( this );
        super.onDestroy();
    }

    /**
     * Sets an identifier for the service, creates a standalone worker thread
     */
    public GeofenceTransitionsIntentService()
    {
        super( TAG );
    }

    @Override
    protected void onHandleIntent( Intent intent )
    {
        try
        {
            // A null intent leaves the event null, so handleGeofencingEvent logs it and returns.
            GeofencingEvent geofencingEvent = null;
            if( intent != null )
            {
                geofencingEvent = GeofencingEvent.fromIntent( intent );
            }

            handleGeofencingEvent( geofencingEvent );
        }
        catch (Exception e)
        {
            Logger.error( "Could not handle geofence transition", e );
        }
    }

    /**
     * A null event is logged and ignored, in the same way as an event carrying an error code.
     */
    public void handleGeofencingEvent( GeofencingEvent geofencingEvent )
    {
        if( geofencingEvent == null )
        {
            Logger.error( "GeofenceTransitionIntentService triggered but did not received a geofencing event" );
            return;
        }

        if( geofencingEvent.getErrorCode() != -1 )
        {
            // -1 means no error
            Logger.error( GeofenceErrors.getErrorMessage( geofencingEvent.getErrorCode() ) );
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        List<Geofence> triggeredGeofences = geofencingEvent.getTriggeringGeofences();

        Map<String, Object> locationData = buildLocationData( geofencingEvent );
        // One JSONObject is reused for every geofence. Each loop pass overwrites id and type, with
        // type changing from geofence to zone. Example: geofences A and the refresh geofence
        // together leave the refresh event carrying id A and type zone, while the refresh geofence
        // alone leaves type geofence and no id.
        JSONObject jsonEventData = new JSONObject( locationData );

        if( triggeredGeofences != null && ( !triggeredGeofences.isEmpty() ) )
        {
            // A set, so a geofence reported twice in one event gives one identifier in the
            // condition, though each report is still tracked.
            HashSet<String> triggeredIdentifiers = new HashSet<>( triggeredGeofences.size() );
            boolean triggeredGlobalRefresh = false;
            for( Geofence geofence : triggeredGeofences )
            {
                // The reserved refresh geofence is kept out of the identifiers and handled after
                // the loop.
                if( geofence.getRequestId().equals( "GLOBAL_REFRESH_GEOFENCE" ) )
                {
                    triggeredGlobalRefresh = true;
                    continue;
                }

                triggeredIdentifiers.add( geofence.getRequestId() );

                String eventName = "_GEOFENCE_ENTER";
                // Only transition 2 is tracked as an exit; every other transition value tracks an
                // enter event.
                if (geofenceTransition == 2)
                {
                    eventName = "_GEOFENCE_EXIT";
                }
                try
                {
                    jsonEventData.put( "id", geofence.getRequestId() );
                    jsonEventData.put( "type", "zone" );
                }
                catch (JSONException e)
                {
                    Logger.error( "Cannot put geofence id in jsonEventDatas", e );
                }

                Map<String, Object> eventsDatas = new HashMap<>();
                eventsDatas.put( "data", jsonEventData.toString() );
                // Upper-casing with Locale.US keeps the already upper-case name the same whatever
                // the device locale.
                EventTracker.getInstance().track( eventName.toUpperCase( Locale.US ), eventsDatas );
            }

            if( !triggeredIdentifiers.isEmpty() )
            {
                RegionCondition regionCondition;
                
                // Transitions 1 and 4 build an enter condition, and every other value, including
                // 2, builds an exit condition.
                if( geofenceTransition == 4 || geofenceTransition == 1 )
                {
                    regionCondition = new RegionEnterCondition( triggeredIdentifiers, geofencingEvent.getTriggeringLocation() );
                }
                else
                {
                    regionCondition = new RegionExitCondition( triggeredIdentifiers, geofencingEvent.getTriggeringLocation() );
                }

                EventDispatcher.getInstance().dispatch( regionCondition );
            }

            // The meta exit event is tracked whatever the transition, and then geofences are
            // re-registered around the triggering location.
            if( triggeredGlobalRefresh )
            {
                Map<String, Object> eventsDatas = new HashMap<>();
                eventsDatas.put( "data", jsonEventData.toString() );
                EventTracker.getInstance().track( "_GEOFENCE_EXIT_META".toUpperCase( Locale.US ), eventsDatas );

                GeofenceManager.getInstance().updateGeofences( this, geofencingEvent.getTriggeringLocation() );
            }
            
        }
    }

    /**
     * Builds the base payload from the triggering location: lat, lng, type geofence, accuracy
     * clamped to at least 0, and a date only when the fix time is positive. Example: a fix with
     * time 0 yields four keys and no date.
     */
    private Map<String, Object> buildLocationData( GeofencingEvent geofencingEvent )
    {
        Location eventLocation = geofencingEvent.getTriggeringLocation();
        double acc = Math.max( 0, eventLocation.getAccuracy() );
        Map<String, Object> properties = new HashMap<>();

        properties.put( "lat", eventLocation.getLatitude() );
        properties.put( "lng", eventLocation.getLongitude() );
        properties.put( "type", "geofence" );
        properties.put( "acc", acc );

        long timestamp = eventLocation.getTime();
        if( timestamp > 0 )
        {
            // Stored as a double of epoch milliseconds, so 1500 becomes 1500.0.
            properties.put( "date", (double) timestamp );
        }

        return properties;
    }
}
