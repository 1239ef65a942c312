/*
 * Starts the whole app through AppDriver against the campaigns the stub server serves, then checks
 * in order the launch notification, the banner and its Later button, and a paris region entry that
 * posts a second notification.
 */
package com.batch.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elleria.AppDriver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app's start with the campaigns of the stub server: launch notification, banner, region entry. */
@RunWith(RobolectricTestRunner.class)
public class BatchStartTest
{
    /**
     * Searches the tree depth-first for the first TextView with exactly this text and returns null
     * when there is none. The loop condition skips views that are not groups.
     */
    private static View withText(View view, String text)
    {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ArrayList<String> titles() throws Exception
    {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ArrayList<String> titles = new ArrayList<>();
        // Polls up to 50 times with 100 ms sleeps, about 5 s, until a notification is posted, and
        // returns an empty list if none comes.
        for (int i = 0; i < 50 && titles.isEmpty(); i++) {
            Thread.sleep(100);
            AppDriver.idle();
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                titles.add(n.extras.getString(Notification.EXTRA_TITLE));
            }
        }
        // Clearing them makes the next call see only notifications posted after this one.
        manager.cancelAll();
        return titles;
    }

    @Test
    public void startShowsLaunchCampaignAndBannerThenRegionEntryFiresItsCampaign() throws Exception
    {
        Activity home = AppDriver.start(null);
        assertEquals("[Tonight on TV]", titles().toString());

        View root = home.getWindow().getDecorView();
        assertNotNull(withText(root, "New series"));
        withText(root, "Later").performClick();
        // One second of main-looper time lets the banner's removal after the click finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(withText(root, "New series"));

        GeofenceTransitionsIntentService service = Robolectric.buildService(GeofenceTransitionsIntentService.class).create().get();
        service.onHandleIntent(BatchCampaignsTest.geofenceIntent("paris", 1));
        assertEquals("[Near you]", titles().toString());
    }
}
