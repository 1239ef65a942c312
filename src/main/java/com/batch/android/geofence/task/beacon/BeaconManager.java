package com.batch.android.geofence.task.beacon;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.batch.android.BeaconIntentService;
import com.batch.android.core.Logger;
import com.batch.android.geofence.task.SerialTaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singleton in charge of handling interactions between Beacon Detection system and Batch
 *
 */
@SuppressWarnings("MissingPermission")
public class BeaconManager extends SerialTaskRunner
{
    //region Constants

    private static final int REQUIRED_PLAY_SERVICES_VERSION = 11010000;

    //endregion

    //region Members

    private static BeaconManager instance;

    private List<BeaconTrigger> beacons = null;

    //endregion

    //region Getters/Setters

    private BeaconManager()
    {
        super();
    }

    /**
     * Get instance of module
     *
     * @return
     */
    public static BeaconManager getInstance()
    {
        // Lazy initialization without synchronization; two threads calling it at once may create
        // separate instances.
        if (instance == null)
        {
            instance = new BeaconManager();
        }
        return instance;
    }

    //endregion

    //region Beacon handling

    /**
     * Register specific beacons
     * <p>
     * This method updates the list of beacons to detect and tries to register them.
     * <p>
     *
     * @param beacons Beacons to detect
     */
    public void register(final Context context, final List<BeaconTrigger> beacons)
    {
        // Copied so later changes to the caller's list do not alter what getBeacons returns.
        this.beacons = new ArrayList<>(beacons);
        // The registrar makes its own copy, so it registers the beacons as they were at this call.
        setTask(new BeaconRegistrar(beacons));
        tryRegister(context);
    }

    /**
     * Create PendingIntent associated with BeaconIntentService
     *
     * @param context Application context
     * @return A fresh PendingIntent
     */
    PendingIntent createPendingIntent(Context context)
    {
        Intent i = new Intent(context, BeaconIntentService.class);
        // Request code 0 with FLAG_CANCEL_CURRENT: each call cancels the previous intent and
        // returns a new one for the same service.
        return PendingIntent.getService(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Check beacons compatibility
     *
     * @param context
     */
    @SuppressLint("MissingPermission")
    public BeaconStatus checkCompatibility(Context context)
    {
        // Always this status, so tryRegister never executes the registrar and only logs this
        // message.
        return BeaconStatus.NOT_ENABLED_IN_BUILD_GRADLE;
    }

    /**
     * Try to register/unregister beacons detection
     *
     * @param context Application context
     * @return true if registering was attempted (but not necessarily successful), false otherwise
     */
    private boolean tryRegister(Context context)
    {
        // Check Beacons compatibility
        BeaconStatus geofenceStatus = checkCompatibility(context);
        if (geofenceStatus == BeaconStatus.COMPATIBLE)
        {
            execute(context);
            return true;
        }
        else
        {
            // Unlike geofences, the error is logged under the beacon error key.
            Logger.error(BeaconStatus.ERROR_KEY, geofenceStatus.getMessage());
            return false;
        }
    }

    /**
     * Get beacons registered
     *
     * @return Immutable list of beacons registered
     */
    public List<BeaconTrigger> getBeacons()
    {
        // Null means register has never been called, as distinct from an empty registration.
        if (this.beacons == null)
        {
            return null;
        }
        return Collections.unmodifiableList(this.beacons);
    }

    //endregion
}
