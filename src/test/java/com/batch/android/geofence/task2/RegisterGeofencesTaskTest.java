package com.batch.android.geofence.task2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.batch.android.core.TaskExecutor;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.After;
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
import java.util.List;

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
        @Implementation
        public static <R extends Result> Task<Void> toVoidTask(PendingResult<R> result)
        {
            return Tasks.forResult(null);
        }
    }

    @After
    public void restoreLimit()
    {
        GeofenceManager.setMaxGeofences(20);
    }

    @Test
    public void registersNearestGeofencesWithinLimitPlusRefreshGeofence() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        final List<Geofence> active = new ArrayList<>();
        GeofenceManager.getInstance().setListener(new GeofenceListener()
        {
            @Override
            public void onGeofencesUpdated(List<Geofence> geofences)
            {
                active.addAll(geofences);
            }
        });
        GeofenceManager.setMaxGeofences(3);
        Location here = new Location("test");
        here.setLatitude(48.8566);
        here.setLongitude(2.3522);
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
    }
}
