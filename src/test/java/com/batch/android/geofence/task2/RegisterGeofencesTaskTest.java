package com.batch.android.geofence.task2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.batch.android.core.TaskExecutor;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * B2: the geofences registered are the nearest ones that fit the platform limit, plus the refresh
 * geofence around the user. Play services is not on the test device: the shadow below answers
 * its requests as accepted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RegisterGeofencesTaskTest.AcceptingPlayServices.class,
        instrumentedPackages = "com.google.android.gms.common.internal")
public class RegisterGeofencesTaskTest
{
    @Implements(PendingResultUtil.class)
    public static class AcceptingPlayServices
    {
        /** How many more requests are accepted; the ones after are refused. */
        static int accepted = Integer.MAX_VALUE;

        @Implementation
        public static <R extends Result> Task<Void> toVoidTask(PendingResult<R> result)
        {
            if (accepted-- <= 0)
            {
                return Tasks.forException(new ApiException(new Status(GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE)));
            }
            return Tasks.forResult(null);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Location here = new Location("test");
    private final List<Geofence> active = new ArrayList<>();

    @Before
    public void listenHere()
    {
        here.setLatitude(48.8566);
        here.setLongitude(2.3522);
        GeofenceManager.getInstance().setListener(new GeofenceListener()
        {
            @Override
            public void onGeofencesUpdated(List<Geofence> geofences)
            {
                active.addAll(geofences);
            }
        });
    }

    @After
    public void restoreLimit()
    {
        GeofenceManager.setMaxGeofences(20);
        AcceptingPlayServices.accepted = Integer.MAX_VALUE;
    }

    /** Lets the task run on the executor while the main thread hands on the answers of Play services. */
    private static void settle() throws InterruptedException
    {
        for (int i = 0; i < 50; i++)
        {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void aRefusedAdditionLetsTheNextRegistrationRun() throws Exception
    {
        GeofenceManager manager = GeofenceManager.getInstance();
        manager.registerGeofences(context, Arrays.asList(new Geofence("near", 48.8576, 2.3522, 100)));

        AcceptingPlayServices.accepted = 1; // the removal goes through, the addition is refused
        manager.updateGeofences(context, here);
        manager.execute(context);
        settle();
        assertTrue(active.isEmpty());

        AcceptingPlayServices.accepted = Integer.MAX_VALUE;
        manager.updateGeofences(context, here);
        manager.execute(context);
        settle();
        assertEquals(2, active.size());
    }

    @Test
    public void registersNearestGeofencesWithinLimitPlusRefreshGeofence() throws Exception
    {
        GeofenceManager.setMaxGeofences(3);
        Geofence far = new Geofence("far", 48.90, 2.3522, 100);
        Geofence mid = new Geofence("mid", 48.8656, 2.3522, 100);
        Geofence near = new Geofence("near", 48.8576, 2.3522, 100);

        new RegisterGeofencesTask(Arrays.asList(far, mid, near), here).runTask(context);
        ShadowLooper.idleMainLooper(); // removal answered
        TaskExecutor.getInstance(context).submit(new Runnable() { public void run() { } }).get();
        ShadowLooper.idleMainLooper(); // addition answered

        assertEquals(3, active.size());
        Geofence refresh = active.get(0);
        assertEquals("GLOBAL_REFRESH_GEOFENCE", refresh.getId());
        assertEquals(here.getLatitude(), refresh.getLatitude(), 0);
        // 100 m short of the farthest geofence kept (mid, 1 km away)
        assertEquals(DistanceCalculator.distanceBetween(48.8566, 2.3522, 48.8656, 2.3522) - 100, refresh.getRadius(), 1);
        assertEquals("mid", active.get(1).getId());
        assertEquals("near", active.get(2).getId());
        // stored as registered: the geofences added, not the one left out by the limit
        List<String> stored = new ArrayList<>();
        for (Geofence geofence : GeofenceStore.getRegistered(context))
        {
            stored.add(geofence.getId());
        }
        Collections.sort(stored);
        assertEquals("[mid, near]", stored.toString());
    }

    /** A location client that did not connect: the task is retried once, and its timeout later does nothing. */
    @Test
    public void unconnectedLocationClientRetriesTheTaskOnce()
    {
        final int[] retries = {0};
        RegisterGeofencesTask task = new RegisterGeofencesTask(new ArrayList<Geofence>())
        {
            @Override
            public void start(Context context)
            {
                retries[0]++;
            }
        };
        GoogleApiClient client = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();

        new LocationRequestRunnable(task, client, context).run();
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);

        assertEquals(1, retries[0]);
    }
}
