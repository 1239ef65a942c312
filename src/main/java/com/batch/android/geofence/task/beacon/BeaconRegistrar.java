/*
 * Registers the given beacon triggers with the Nearby Messages API, as the task that the
 * BeaconManager runner executes. Each run needs a foreground activity and a connected Google API
 * client. It drops the previous subscription, builds one filter from the iBeacon and Eddystone
 * triggers and subscribes over BLE only. Success reports back through complete, and every failure
 * path reports through start. Its runner then either clears the task or keeps it so that a later
 * execute retries it.
 */
package com.batch.android.geofence.task.beacon;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.batch.android.BeaconIntentService;
import com.batch.android.core.Logger;
import com.batch.android.geofence.task.BackgroundTask;
import com.batch.android.runtime.ForegroundTracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.MessageFilter;
import com.google.android.gms.nearby.messages.NearbyMessagesStatusCodes;
import com.google.android.gms.nearby.messages.Strategy;
import com.google.android.gms.nearby.messages.SubscribeOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Synchronize the list of beacons with the Nearby Messages API.
 *
 * Will unsubscribe the previous subscription, and subscribe to the new beacons.
 *
 */
public class BeaconRegistrar extends BackgroundTask
{
    //region Members

    private List<BeaconTrigger> beacons;

    //endregion

    //region Constructor

    /**
     * Create a new BeaconRegistrar with a set of beacons.
     *
     * @param beacons beacons
     */
    public BeaconRegistrar(List<BeaconTrigger> beacons)
    {
        // complete and start report to the BeaconManager singleton, so this task only works under
        // that runner.
        super(BeaconManager.getInstance());

        // The list is copied, so later changes to the caller's list do not alter what this task
        // registers.
        this.beacons = new ArrayList<>(beacons);
    }

    //endregion

    //region Beacon registration

    @Override
    public void performWork(final Context context)
    {
        // The Google API client is obtained from an activity, so without a foreground one the run
        // is aborted. The runner keeps this task set, and a later execute runs it again.
        Activity activity = ForegroundTracker.getInstance().getCurrentActivity();
        if (activity == null)
        {
            Logger.error("Activity is null. Can't register beacons in a non-activity context");
            start(context);
            return;
        }

        GoogleApiClient googleApiClient = BeaconIntentService.getGoogleApiClient(activity);

        // A disconnected client aborts the same way instead of waiting for a connection.
        if (!googleApiClient.isConnected())
        {
            start(context);
            return;
        }

        PendingIntent pendingIntent = BeaconManager.getInstance().createPendingIntent(context);

        // Remove the previous subscription made with this pending intent
        Nearby.Messages.unsubscribe(googleApiClient, pendingIntent);

        MessageFilter.Builder messageFilterBuilder = new MessageFilter.Builder();
        // Triggers of any other type add nothing to the filter and are skipped without a log.
        for (BeaconTrigger beacon : beacons)
        {
            if (beacon instanceof IBeaconTrigger)
            {
                IBeaconTrigger iBeacon = (IBeaconTrigger) beacon;
                try
                {
                    // A malformed UUID string makes UUID.fromString throw. Only that trigger is
                    // left out and the remaining ones are still added.
                    messageFilterBuilder.includeIBeaconIds(UUID.fromString(iBeacon.getUuid()), iBeacon.getMajor(), iBeacon.getMinor());
                }
                catch (Exception e)
                {
                    Logger.error(true, iBeacon.getUuid() + " is not a valid iBeacon UUID.", e);
                }
            }
            else if (beacon instanceof EddystoneTrigger)
            {
                EddystoneTrigger eddystone = (EddystoneTrigger) beacon;
                try
                {
                    messageFilterBuilder.includeEddystoneUids(eddystone.getNamespace(), eddystone.getInstanceId());
                }
                catch (Exception e)
                {
                    Logger.error(true, eddystone.getNamespace() + " is not a valid Eddystone Beacon UUID.", e);
                }
            }
        }

        MessageFilter filter = messageFilterBuilder.build();
        SubscribeOptions subscribeOptions = new SubscribeOptions.Builder()
                .setFilter(filter)
                .setStrategy(Strategy.BLE_ONLY)
                .build();

        ((PendingResult) Nearby.Messages.subscribe(googleApiClient, pendingIntent, subscribeOptions)).setResultCallback(new ResultCallback()
        {
            @Override
            public void onResult(Result result)
            {
                handleStatus((Status) result);
            }

            // Success goes through complete, which makes the runner clear this task. Failure goes
            // through start, which leaves the task in place for a retry.
            public void handleStatus(Status status)
            {
                if (status.isSuccess())
                {
                    Logger.info("Registered beacons with success.");
                    complete(context);
                }
                else
                {
                    Logger.error("Failed to register beacons. Error: " + NearbyMessagesStatusCodes.getStatusCodeString(status.getStatusCode()));
                    start(context);
                }
            }
        });
    }

    //endregion
}
