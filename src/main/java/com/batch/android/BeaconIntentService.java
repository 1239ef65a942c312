/*
 * Matches beacon sightings delivered by Google Nearby Messages against the beacon triggers held by
 * BeaconManager, and reports each match as a geofence-enter event plus a string condition for
 * local campaigns. Every service instance shares one static GoogleApiClient, which
 * getGoogleApiClient builds lazily. onCreate connects that client, and onDestroy disconnects it
 * only if it was not already connected when the service started. Each intent runs on the
 * IntentService worker thread. There, Nearby parses the intent and passes found messages to
 * handleMessageReception, which reloads triggers from GeofenceCache when BeaconManager holds none.
 */
package com.batch.android;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.batch.android.annotation.Keep;
import com.batch.android.core.Logger;
import com.batch.android.geofence.task.beacon.BeaconManager;
import com.batch.android.geofence.task.beacon.BeaconStatus;
import com.batch.android.geofence.task.beacon.BeaconTrigger;
import com.batch.android.geofence.task.beacon.EddystoneTrigger;
import com.batch.android.geofence.task.beacon.IBeaconTrigger;
import com.batch.android.geofence.task.GeofenceCache;
import com.batch.android.localcampaigns.condition.StringCondition;
import com.batch.android.event.EventDispatcher;
import com.batch.android.event.EventTracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.EddystoneUid;
import com.google.android.gms.nearby.messages.IBeaconId;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.MessagesOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Intent service triggered by beacon detection
 *
 */
@Keep
public class BeaconIntentService extends IntentService
{
    private static final String TAG = "BeaconIS";

    /**
     * Shared by all instances and set only by getGoogleApiClient. While it is null, onCreate and
     * onDestroy do no connection handling at all.
     */
    private static GoogleApiClient googleApiClient;

    /**
     * Records the connection state seen in onCreate, so onDestroy only undoes a connection this
     * instance requested and leaves an already connected client connected.
     */
    private boolean clientWasConnected = false;

    /**
     * Init this intent service
     */
    public BeaconIntentService()
    {
        super( TAG );
    }
    
    /**
     * Connects the client if beacons are supported
     *
     * @param context context
     * @param googleApiClient Google API Client
     */
    private void connectClient( Context context, GoogleApiClient googleApiClient )
    {
        // Connecting is skipped on incompatible devices, and disconnectClient repeats the same
        // check, so the two calls stay symmetric.
        if( BeaconManager.getInstance().checkCompatibility( context ) == BeaconStatus.COMPATIBLE && googleApiClient != null )
        {
            googleApiClient.connect();
        }
    }

    /**
     * If beacons are supported and the client is connected, disconnect it
     *
     * @param context context
     * @param googleApiClient Google API Client
     */
    private void disconnectClient( Context context, GoogleApiClient googleApiClient )
    {
        if( BeaconManager.getInstance().checkCompatibility( context ) == BeaconStatus.COMPATIBLE && googleApiClient != null )
        {
            if( googleApiClient.isConnected() )
            {
                googleApiClient.disconnect();
            }
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Batch.onServiceCreate( this, false );

        if( googleApiClient != null )
        {
            // This is read before connectClient runs, so the flag holds the state the client had
            // before this service touched it.
            clientWasConnected = googleApiClient.isConnected();
            connectClient( this, googleApiClient );
        }
    }

    @Override
    public void onDestroy()
    {
        if( googleApiClient != null && !clientWasConnected )
        {
            disconnectClient( this, googleApiClient );
        }

        Batch.onServiceDestroy( this );
        super.onDestroy();
    }

    /**
     * Retrieves the client that allows us to use the proximity beacon api (Nearby.MESSAGES_API).
     * This client is a static unique for the app.
     *
     * @param activity activity
     * @return the shared client
     */
    public static GoogleApiClient getGoogleApiClient( Activity activity )
    {
        if( googleApiClient == null )
        {
            // The client is built from the application context, so the static client is tied to
            // the application rather than to the caller's activity.
            googleApiClient = new GoogleApiClient.Builder( activity.getApplicationContext() )
                    .addApi( Nearby.MESSAGES_API, new MessagesOptions.Builder().setPermissions( 2 ).build() )
                    .addConnectionCallbacks( new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected( Bundle bundle)
                        {

                        }

                        @Override
                        public void onConnectionSuspended( int i)
                        {

                        }
                    } )
                    .build();
        }

        // Blocks the calling thread for up to five seconds. The client is returned whether or not
        // the connection completed in that time.
        if( !googleApiClient.isConnected() )
        {
            googleApiClient.blockingConnect( 5, TimeUnit.SECONDS );
        }

        return googleApiClient;
    }

    @Override
    protected void onHandleIntent( Intent intent )
    {
        try {
            // Nearby parses the intent and reports found and lost messages to the listener; lost
            // ones are only logged. Any exception is logged rather than rethrown.
            Nearby.Messages.handleIntent( intent, new MessageListener()
            {
                @Override
                public void onFound( Message message )
                {
                    BeaconIntentService.this.handleMessageReception( message );
                }

                @Override
                public void onLost( Message message )
                {
                    Logger.verbose( false, "Lost message via PendingIntent: " + message );
                }
            } );
        } catch (Exception e)
        {
            Logger.error( "Could not handle beacon", e );
        }
    }

    /**
     * Collects the identifiers of every trigger whose fields match the sighted beacon. It then
     * tracks one _GEOFENCE_ENTER event and dispatches one StringCondition per non-null identifier.
     * Messages of any type other than the iBeacon and Eddystone UID types match nothing.
     */
    public void handleMessageReception( Message message )
    {
        List<BeaconTrigger> beaconTriggers = BeaconManager.getInstance().getBeacons();
        // A null list means BeaconManager holds no triggers. The saved geofence cache is restored
        // once, and the message is dropped if nothing was saved or the restore still leaves no
        // triggers.
        if( beaconTriggers == null )
        {
            if( !GeofenceCache.hasSaved( getApplicationContext() ) )
            {
                return;
            }

            GeofenceCache.restore( getApplicationContext() );
            beaconTriggers = BeaconManager.getInstance().getBeacons();
            if( beaconTriggers == null )
            {
                return;
            }
        }

        // This is a list rather than a set, so two triggers sharing an identifier each produce an
        // event.
        List<String> triggeredIdentifiers = new ArrayList<>();

        if( "__i_beacon_id".equals( message.getType() ) )
        {
            IBeaconId beaconId = IBeaconId.from( message );

            String messageUuid = beaconId.getProximityUuid().toString();
            short messageMajor = beaconId.getMajor();
            short messageMinor = beaconId.getMinor();

            for( BeaconTrigger beaconTrigger : beaconTriggers )
            {
                if( beaconTrigger instanceof IBeaconTrigger )
                {
                    IBeaconTrigger iBeaconTrigger = (IBeaconTrigger) beaconTrigger;

                    if( messageUuid.equals( iBeaconTrigger.getUuid() ) )
                    {
                        // A null major matches any major and minor; otherwise the major must be
                        // equal, and a null minor then matches any minor. Example: a trigger with
                        // the sighted UUID, major 5 and minor null matches a message with major 5
                        // and minor 12, but not one with major 6.
                        if( iBeaconTrigger.getMajor() == null || ( iBeaconTrigger.getMajor().equals( messageMajor )
                                && ( ( iBeaconTrigger.getMinor() == null || iBeaconTrigger.getMinor().equals( messageMinor ) ) ) ) )
                        {
                            triggeredIdentifiers.add( beaconTrigger.getIdentifier() );
                        }
                    }
                }
            }
        } else if( "__eddystone_uid".equals( message.getType() ) )
        {
            EddystoneUid eddystoneUid = EddystoneUid.from( message );
            String messageNamespace = eddystoneUid.getNamespace();
            String messageInstance = eddystoneUid.getInstance();

            for( BeaconTrigger beaconTrigger : beaconTriggers )
            {
                if( beaconTrigger instanceof EddystoneTrigger )
                {
                    EddystoneTrigger eddystoneTrigger = (EddystoneTrigger) beaconTrigger;

                    if( messageNamespace.equals( eddystoneTrigger.getNamespace() ) )
                    {
                        // A null instance id matches every instance in the namespace.
                        if( eddystoneTrigger.getInstanceId() == null || eddystoneTrigger.getInstanceId().equals( messageInstance ) )
                        {
                            triggeredIdentifiers.add( beaconTrigger.getIdentifier() );
                        }
                    }
                }
            }
        }

        for( String identifier : triggeredIdentifiers )
        {
            if( identifier != null )
            {
                Map<String, String> eventData = new HashMap<>();
                Map<String, Object> eventsDatas = new HashMap<>();
                eventData.put( "id", identifier );
                eventData.put( "type", "beacon" );
                // The event stores the map's toString text, such as {id=door, type=beacon}, with
                // keys in HashMap iteration order.
                eventsDatas.put( "data", eventData.toString() );
                EventTracker.getInstance().track( "_GEOFENCE_ENTER", eventsDatas );
                EventDispatcher.getInstance().dispatch( new StringCondition( identifier ) );
            }
        }
    }
}
