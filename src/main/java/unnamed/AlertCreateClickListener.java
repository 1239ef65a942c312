/*
 * Handles the confirm button of the reminder dialog when no alert exists yet. It first decides
 * whether the app may post notifications; on Oreo and later a "reminders" channel that exists but
 * has importance none also counts as disabled. When notifications are allowed, it logs the event,
 * stores the program as Gson JSON in the "alerts" table, schedules the alert with the chosen lead
 * time, shows a snackbar and dismisses the fragment. Otherwise it shows a non-cancelable dialog
 * whose buttons either open the app's notification settings or just close that dialog.
 */
package unnamed;

import com.google.gson.Gson;
import android.support.v7.app.AlertDialog;
import elleria.R;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import elleria.library.model.gson.program.ProgramLite;

final class AlertCreateClickListener implements View.OnClickListener {
    final ReminderDialogFragment fragment;

    AlertCreateClickListener(ReminderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final BaseActivity activity = (BaseActivity) fragment.getActivity();
        // The fragment can be detached by the time the click arrives; with no activity there is
        // nowhere to show a snackbar or dialog, so the click is dropped.
        if (activity == null) {
            return;
        }
        final Context context = fragment.appContext;
        // See if user disabled notifications, and directly invite user to enable it if true
        final boolean notificationsEnabled;
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            if (DeviceUtils.isOreoOrLater()) {
                final NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                assert notificationManager != null;
                // A null channel, meaning no "reminders" channel exists yet, is treated as
                // enabled.
                final NotificationChannel channel = notificationManager.getNotificationChannel("reminders");
                // A reminders channel muted by the user counts as disabled
                notificationsEnabled = channel == null
                        || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            } else {
                notificationsEnabled = true;
            }
        } else {
            notificationsEnabled = false;
        }
        if (notificationsEnabled) {
            AnalyticsTracker.sendEvent(fragment.appContext, 2131886500, new Object[]{fragment.program.Title});
            CrmTagHelper.sendTag("created_alert", fragment.program.Title);
            // The seek bar position is an index into timeBeforeValues, not the lead time itself;
            // e.g. progress 9 yields 15.
            final int reminderTime = ReminderDialogFragment.timeBeforeValues[fragment.timeBeforeBar.getProgress()];
            final Context alertContext = fragment.appContext;
            final ProgramLite program = fragment.program;

            // Store the alert
            final AlertsStore alerts = new AlertsStore(alertContext);
            final ContentValues values = new ContentValues();
            final String json = new Gson().toJson(program);
            // The row is keyed by the broadcast id and keeps the start timestamp, the whole
            // program as JSON and the chosen lead time.
            values.put("_id", Integer.valueOf(program.BroadcastId));
            values.put("timestamp", Long.valueOf(program.Timestamp));
            values.put("programlite", json);
            values.put("time_before", Integer.valueOf(reminderTime));
            // The writable database is opened just for this insert and closed in the finally
            // block, so it is released even when insert throws.
            alerts.db = alerts.dbHelper.getWritableDatabase();
            try {
                alerts.db.insert("alerts", null, values);
            } finally {
                if (alerts.db != null) {
                    alerts.db.close();
                }
            }
            // The scheduler gets the same lead time that was just stored in the row.
            ProgramAlertScheduler.scheduleAlert(alertContext, program, reminderTime);

            SnackbarHelper.showSnackbar(activity, -1, activity.findViewById(R.id.drawer_layout),
                    fragment.getString(R.string.message_reminder_added, reminderTime),
                    0);
            fragment.dismiss();
        } else {
            // The extra sentence filled into the message is added only on Oreo or later and is an
            // empty string otherwise; the positive button leads to notification settings and the
            // negative one only closes this dialog.
            new AlertDialog.Builder(activity)
                    .setTitle(2131886680)
                    .setMessage(fragment.getString(2131886678,
                            DeviceUtils.isOreoOrLater()
                                    ? fragment.getString(2131886679) : ""))
                    .setCancelable(false)
                    .setPositiveButton(R.string.label_empty,
                            new NotificationSettingsClickListener(fragment))
                    .setNegativeButton(R.string.dismiss,
                            new DismissClickListener(fragment))
                    .show();
        }
    }
}
