/*
 * Loads local campaigns from JSON straight into the SDK and drives each trigger as the platform
 * would: activity start, CRM tag, alarm, geofence intent, beacon intent and boot broadcast. A
 * campaign counts as fired only when its notification title shows up. The campaign, load and
 * geofence helpers are shared with the other tests of the package.
 */
package com.batch.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.batch.android.core.TaskExecutor;
import com.batch.android.event.EventDispatcher;
import com.batch.android.json.JSONObject;
import com.batch.android.localcampaigns.condition.LaunchCondition;
import com.batch.android.localcampaigns.model.LocalCampaignsResponse;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.Messages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.CrmTagHelper;
import unnamed.PushHelper;

/**
 * Local campaigns downloaded as JSON, fired through the SDK's entry points: app launch and
 * sessions, the app's CRM events, geofence transitions, beacons, and boot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatchCampaignsTest
{
    private Application app;
    private NotificationManager notificationManager;

    /** A notification campaign, from single-quoted JSON. */
    static String campaign(String id, String trigger, String title, String extra)
    {
        // Builds one notification campaign in single-quoted JSON, and extra goes into the payload
        // after the body, so it must start with a comma. For example, campaign("x",
        // "{'type':'locale'}", "X", "") gives
        // {'id':'x','triggers':[{'type':'locale'}],'output':{'type':'notification','payload':{'title':'X','body':'Tonight
        // on TV'}}}.
        return "{'id':'" + id + "','triggers':[" + trigger + "],'output':{'type':'notification','payload':"
                + "{'title':'" + title + "','body':'Tonight on TV'" + extra + "}}}";
    }

    static void load(Context context, String campaigns, String more) throws Exception
    {
        // Wraps the comma-joined campaigns in a campaigns array, and a non-empty more adds
        // top-level keys such as geofences or beacons, so it must start with a comma. Quotes are
        // swapped only here, so no id or title may hold an apostrophe.
        String json = "{'campaigns':[" + campaigns + "]" + more + "}";
        // Building the response is the whole load: the object is dropped and the tests rely on its
        // campaigns being active afterwards.
        new LocalCampaignsResponse(context, new JSONObject(json.replace('\'', '"')), false);
    }

    /**
     * Read when JUnit builds the test instance, before setUp clears the property, so it holds the
     * outside value.
     */
    private final String campaignsUrl = System.getProperty("batch.campaigns.url");

    @After
    public void restoreDownload()
    {
        // A property that was never set stays cleared, as it was before the test.
        if (campaignsUrl != null) {
            System.setProperty("batch.campaigns.url", campaignsUrl);
        }
    }

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // these tests hand the campaigns over themselves: no download from the stub server
        System.clearProperty("batch.campaigns.url");
        Batch.start(app);
    }

    private ArrayList<String> shownTitles()
    {
        ArrayList<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(notificationManager).getAllNotifications()) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        }
        // Sorting makes the posting order irrelevant, and toString then gives forms such as
        // [Launch, Session].
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void launchCampaignFiresOnceAndSessionCampaignOnEveryForeground() throws Exception
    {
        load(app, campaign("launch", "{'type':'locale'}", "Launch", "") + ","
                + campaign("session", "{'type':'audience'}", "Session", ""), "");

        // setup() takes the activity through create, start and resume: the locale-triggered
        // campaign fires at this launch and the audience-triggered one at this session.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertEquals("[Launch, Session]", shownTitles().toString());

        // Clearing the shown notifications and stopping the first activity lets the second one
        // open a new foreground, where only the session campaign fires again.
        notificationManager.cancelAll();
        first.pause().stop();
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals("[Session]", shownTitles().toString());
    }

    @Test
    public void crmEventWithDataSchedulesDelayedNotification() throws Exception
    {
        // A delay of 90 must put the alarm at least 90 × 1000 = 90000 ms after the time taken just
        // before the tag is sent.
        load(app, campaign("show", "{'type':'event_name','event':'E.CHECKED_SHOW'}", "Show", ",'delay':90"), "");
        Map<String, String> tags = new HashMap<>();
        tags.put("checked_show", "News");
        long before = System.currentTimeMillis();

        // The tag key checked_show is expected to reach the trigger as event E.CHECKED_SHOW.
        CrmTagHelper.sendTags("checked_show", tags);

        assertTrue(shownTitles().isEmpty());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 90000);
        // The alarm does not go off by itself here, so the intent saved in its pending intent is
        // handed to the receiver, which posts the notification.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new AlarmNotificationBroadcastReceiver().onReceive(app, fired);
        assertEquals("[Show]", shownTitles().toString());
    }

    @Test
    public void trackingOptOutStopsCrmCampaigns() throws Exception
    {
        load(app, campaign("opened", "{'type':'event_name','event':'E.OPENED_APP'}", "Opened", ""), "");
        // While opted out the tag reaches no campaign, and after opting back in the next tag of
        // the same key shows it.
        PushHelper.setOptedIn(app, false);
        CrmTagHelper.sendTag("opened_app", "3");
        assertTrue(shownTitles().isEmpty());

        PushHelper.setOptedIn(app, true);
        CrmTagHelper.sendTag("opened_app", "4");
        assertEquals("[Opened]", shownTitles().toString());
    }

    static Intent geofenceIntent(String id, int transition)
    {
        // The geofence is sent as marshalled parcel bytes in the geofence-list extra, next to the
        // transition and triggering-location extras.
        com.google.android.gms.location.Geofence geofence = new com.google.android.gms.location.Geofence.Builder()
                .setRequestId(id).setCircularRegion(48.85, 2.35, 200).setTransitionTypes(6)
                .setExpirationDuration(-1).setLoiteringDelay(0).build();
        Parcel parcel = Parcel.obtain();
        ((Parcelable) geofence).writeToParcel(parcel, 0);
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(parcel.marshall());
        parcel.recycle();
        Location location = new Location("fused");
        location.setLatitude(48.85);
        location.setLongitude(2.35);
        return new Intent().putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location);
    }

    @Test
    public void regionEnterFiresRegionCampaignAndExitDoesNot() throws Exception
    {
        // The trigger names region paris with enter set, and the geofences key declares paris at
        // the point the intents carry.
        load(app, campaign("zone", "{'type':'time_window','region':'paris','enter':true}", "Paris", ""),
                ",'geofences':[{'id':'paris','lat':48.85,'lng':2.35,'radius':200}]");
        GeofenceTransitionsIntentService service = Robolectric.buildService(GeofenceTransitionsIntentService.class).create().get();

        // Transition 2, the exit in the test name, shows nothing, and transition 1, the enter,
        // shows the campaign.
        service.onHandleIntent(geofenceIntent("paris", 2));
        assertTrue(shownTitles().isEmpty());
        service.onHandleIntent(geofenceIntent("paris", 1));
        assertEquals("[Paris]", shownTitles().toString());
    }

    private static Intent beaconFound(UUID uuid, int major, int minor)
    {
        // 20 bytes: 8 + 8 for the UUID halves, then 2 for the major and 2 for the minor,
        // big-endian as ByteBuffer writes by default.
        byte[] content = ByteBuffer.allocate(20).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).putShort((short) major).putShort((short) minor).array();
        ArrayList<Message> found = new ArrayList<>();
        found.add(new Message(content, "__reserved_namespace", "__i_beacon_id"));
        return new Intent().putParcelableArrayListExtra(Messages.EXTRA_FOUND, found);
    }

    @Test
    public void beaconOfCampaignMajorFiresBeaconCampaign() throws Exception
    {
        UUID uuid = UUID.randomUUID();
        load(app, campaign("beacon", "{'type':'id','id':'shop'}", "Shop", ""),
                ",'beacons':[{'id':'shop','uuid':'" + uuid + "','major':1}]");
        BeaconIntentService service = Robolectric.buildService(BeaconIntentService.class).create().get();

        // The campaign's beacon gives major 1 and no minor: major 2 does not match, while major 1
        // matches even with minor 9.
        service.onHandleIntent(beaconFound(uuid, 2, 5));
        assertTrue(shownTitles().isEmpty());
        service.onHandleIntent(beaconFound(uuid, 1, 9));
        assertEquals("[Shop]", shownTitles().toString());
    }

    @Test
    public void bootRestoresCachedCampaigns() throws Exception
    {
        String json = ("{'campaigns':[" + campaign("launch", "{'type':'locale'}", "Launch", "") + "]}").replace('\'', '"');
        new LocalCampaignsResponse(app, new JSONObject(json), true);
        // Emptying the dispatcher means the launch below finds the campaign only if the boot
        // receiver brings it back.
        EventDispatcher.getInstance().setCampaigns(new ArrayList<LocalCampaignsResponse.Campaign>());

        new BootCompletedBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // get() on an empty task submitted after the receiver blocks until the executor reaches
        // it, so the receiver's queued work has run by then.
        TaskExecutor.getInstance(app).submit(new Runnable() { public void run() { } }).get();

        EventDispatcher.getInstance().dispatch(new LaunchCondition());
        assertEquals("[Launch]", shownTitles().toString());
    }
}
