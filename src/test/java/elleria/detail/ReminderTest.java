/*
 * Drives program reminders under Robolectric: one is set from the program detail's dialog, then
 * stored, listed under "My reminders", scheduled on the shadow alarm manager, fired into a
 * notification and dismissed. Other reminders are written straight to the alerts table, then
 * either set again by a boot broadcast or removed from the list. Every test reads the same alarm
 * and notification shadows, taken from the application context, so each check sees the state that
 * the steps before it left there.
 */
package elleria.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import com.google.gson.Gson;

import elleria.AppDriver;
import elleria.R;
import elleria.library.model.gson.channel.ChannelLite;
import elleria.library.model.gson.program.ProgramLite;
import elleria.ui.other.receiver.NotificationDismissReceiver;
import unnamed.AlertsDbHelper;
import unnamed.ProgramAlertScheduler;
import unnamed.ProgramSlot;
import unnamed.ReminderDialogFragment;

/** Program reminders. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system alarm service, through which each test reads the alarms the app has set
     * and their trigger times.
     */
    final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Stores a reminder the way the reminder dialog does (rows of db_alerts). */
    void store(int broadcastId, long timestamp, int minutesBefore) {
        // The program is stored as Gson JSON beside its key columns; an empty channel object is
        // set so the JSON carries one.
        ProgramLite program = new ProgramLite();
        program.BroadcastId = broadcastId;
        program.Timestamp = timestamp;
        program.Title = "Stored " + broadcastId;
        program.Channel = new ChannelLite();
        ContentValues values = new ContentValues();
        // _id is the broadcast id, timestamp is in seconds and time_before in minutes, the units
        // the trigger checks below compute with.
        values.put("_id", broadcastId);
        values.put("timestamp", timestamp);
        values.put("programlite", new Gson().toJson(program));
        values.put("time_before", minutesBefore);
        new AlertsDbHelper(context).getWritableDatabase().insert("alerts", null, values);
    }

    /** Opens the reminder dialog from the detail's menu. */
    static ReminderDialogFragment reminderDialog(FragmentActivity detail) {
        shadowOf(detail).clickMenuItem(R.id.action_send_reminder);
        // Idling lets the menu click add the dialog fragment before the fragment list is searched.
        AppDriver.idle();
        ReminderDialogFragment dialog = null;
        // The last ReminderDialogFragment found is returned, or null when none was added.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReminderDialogFragment) dialog = (ReminderDialogFragment) f;
        }
        return dialog;
    }

    /** Set from the detail, listed, the alarm fires a notification, which is dismissed. */
    @Test
    public void reminderFromDetailIsListedAndNotifies() throws Exception {
        FragmentActivity detail = ProgramDetailTest.openDetail();
        // Confirming the dialog through its first button stores exactly one reminder, whose delay
        // comes back in SlotHour.
        reminderDialog(detail).getView().findViewById(R.id.button1).performClick();
        AppDriver.idle();
        List<ProgramSlot> stored = ProgramAlertScheduler.listAlerts(context);
        assertEquals(1, stored.size());
        ProgramLite program = stored.get(0).program;
        assertEquals("The Last Lighthouse", program.Title);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm fires SlotHour minutes before the start: with Timestamp 1000 s and SlotHour
        // 10, 1,000,000 - 600,000 = 400,000 ms.
        assertEquals(program.Timestamp * 1000L - stored.get(0).SlotHour * 60000L, alarm.getTriggerAtMs());

        Activity main = AppDriver.start(null);
        AppDriver.openMenu(main, "My reminders");
        assertTrue(AppDriver.texts(main).contains("The Last Lighthouse"));

        // Sending the alarm's pending intent does what the alarm going off would do; the
        // notification is then polled for under the broadcast id, which serves as the notification
        // id.
        alarm.operation.send();
        ProgramDetailTest.waitFor(() -> shadowOf(notifications).getNotification(program.BroadcastId) != null);
        Notification shown = shadowOf(notifications).getNotification(program.BroadcastId);
        assertTrue(String.valueOf(shown.extras.get(Notification.EXTRA_TEXT)).contains("The Last Lighthouse"));
        // Besides the title in the text, a picture extra is expected.
        assertTrue(shown.extras.get(Notification.EXTRA_PICTURE) != null);

        // The dismiss receiver gets that same id under extra_notification_id and must cancel that
        // notification.
        context.sendBroadcast(new Intent(context, NotificationDismissReceiver.class).putExtra("extra_notification_id", program.BroadcastId));
        AppDriver.idle();
        assertEquals(null, shadowOf(notifications).getNotification(program.BroadcastId));
    }

    /** After a reboot every future reminder is set again; past ones are not. */
    @Test
    public void bootSetsFutureRemindersAgainOnly() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // One reminder an hour ahead and one an hour past, both 10 minutes before their start.
        store(71, now + 3600, 10);
        store(72, now - 3600, 10);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppDriver.idle();
        // Only the future one is set again: with now = 1,000,000 s its trigger is 1,003,600,000 -
        // 600,000 = 1,003,000,000 ms.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals((now + 3600) * 1000L - 600000L, alarms.getNextScheduledAlarm().getTriggerAtMs());
    }

    /** A reminder is removed from the list, with its alarm. */
    @Test
    public void reminderIsRemovedFromTheList() throws Exception {
        store(73, System.currentTimeMillis() / 1000 + 3600, 5);
        // Rows written by store set no alarm, so one is scheduled here to check that removing the
        // reminder also cancels its alarm.
        ProgramAlertScheduler.scheduleAlert(context, ProgramAlertScheduler.listAlerts(context).get(0).program, 5);
        Activity main = AppDriver.start(null);
        AppDriver.openMenu(main, "My reminders");
        ListView list = main.findViewById(R.id.broadcast_list);
        // Tapping the only row opens a dialog of options; the first option removes the reminder.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppDriver.idle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getChildAt(0), 0, 0);
        AppDriver.idle();
        assertEquals(0, ProgramAlertScheduler.countAlerts(context));
        assertEquals(0, alarms.getScheduledAlarms().size());
        // The failure message prints the listed texts if the title is still there.
        assertTrue(AppDriver.texts(main).toString(), !AppDriver.texts(main).contains("Stored 73"));
    }
}
