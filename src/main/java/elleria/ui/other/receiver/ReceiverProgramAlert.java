/*
 * Builds and posts the reminder notification for a stored program alert. The intent's broadcast id
 * selects the ProgramSlot in AlertsStore, and with no match nothing happens. The text gives the
 * title, minutes left and channel, and a tap opens the program detail screen. On Android O and
 * later the "reminders" channel is created on first use; older versions get priority and defaults
 * on the builder instead. With an image, posting is left to the image target once the bitmap
 * arrives; otherwise it happens at once. The alert row is deleted afterwards in both cases.
 */
package elleria.ui.other.receiver;

import android.support.v4.content.ContextCompat;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.Spanned;
import android.text.format.DateUtils;

import elleria.R;
import elleria.library.model.gson.program.ProgramLite;

import com.squareup.picasso.Picasso;

import unnamed.ActivityIntents;
import unnamed.AlertsStore;
import unnamed.CachedBitmapTarget;
import unnamed.DeviceType;
import unnamed.DeviceUtils;
import unnamed.HtmlUtils;
import unnamed.ImageLoaderUtils;
import unnamed.ImageSizesKt;
import unnamed.NotificationHelper;
import unnamed.NotificationImageTarget;
import unnamed.ProgramSlot;

/**
 * At trigger time show notification
 */
public class ReceiverProgramAlert extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Intents without extras are ignored; a missing broadcast id falls back to -1 for the
        // lookup.
        if (intent.getExtras() != null) {
            int broadcastId = intent.getIntExtra("extra_broadcast_id", -1);

            AlertsStore alertsStore = new AlertsStore(context);
            ProgramSlot programAlert = alertsStore.getAlert(broadcastId);

            if (programAlert == null) {
                return;
            }
            ProgramLite program = programAlert.program;

            // Timestamp is in seconds, hence the factor 1000. Integer division truncates, so 90
            // seconds left shows 1 minute and a start already past gives zero or a negative count.
            long timeDiff = program.Timestamp * 1000L - System.currentTimeMillis();
            int remainingMinutes = (int) (timeDiff / DateUtils.MINUTE_IN_MILLIS);

            Spanned desc = HtmlUtils.fromHtmlCompat(context.getString(R.string.notif_remind_desc, program.Title, remainingMinutes, program.Channel.Name));
            Intent intentFull = ActivityIntents.programDetailIntent(context, program);

            // When the app is not running, the detail screen opens in a new task that clears any
            // existing one.
            if (!DeviceType.getAppState(context).isRunning()) {
                intentFull.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intentFull.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Using BroadcastId as the request code keeps each program's pending intent separate,
            // and FLAG_CANCEL_CURRENT replaces an older one for the same program.
            PendingIntent pendingIntentFull = PendingIntent.getActivity(context, program.BroadcastId, intentFull, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "reminders")
                    .setSmallIcon(R.drawable.push_notification_icon)
                    .setTicker(desc);

            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.push_notification_icon_color));

            notificationBuilder
                    .setContentTitle(context.getString(R.string.app_name))
                    .setCategory("reminder");

            notificationBuilder
                    .setContentText(desc)
                    .setBadgeIconType(2);

            notificationBuilder
                    .setAutoCancel(true)
                    .setGroup("reminders");

            notificationBuilder
                    .setGroupSummary(true);

            notificationBuilder
                    .setContentIntent(pendingIntentFull);

            // On Oreo and later a notification needs an existing channel. It is created once with
            // high importance, public lockscreen visibility, lights, badge, vibration and default
            // sound; an existing channel is left untouched, so changed settings here do not reach
            // it.
            if (DeviceUtils.isOreoOrLater()) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                assert manager != null;
                NotificationChannel channel = manager.getNotificationChannel("reminders");

                if ( channel == null) {
                    String channelId = "reminders";

                    String channelName = context.getString(R.string.notif_remind_channel_name);
                    String channelDescription = context.getString(R.string.notif_remind_channel_description);

                    channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    channel.setDescription(channelDescription);
                    channel.enableLights(true);
                    channel.setShowBadge(true);
                    channel.enableVibration(true);
                    channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);

                    // Register the channel with the system
                    manager.createNotificationChannel(channel);
                }
            } else {
                // Without channels, older versions take visibility, defaults and priority from the
                // builder itself.
                notificationBuilder
                        .setVisibility(1);

                notificationBuilder
                        .setDefaults(-1)
                        .setPriority(2);
            }

            // Both paths below share this callback, so the expanded text is the same with or
            // without an image.
            NotificationCompat.BigTextStyle callback = new NotificationCompat.BigTextStyle().bigText(desc);

            if (program.Image.hasImage()) {
                String sizeFor = ImageSizesKt.getImageSize(ImageLoaderUtils.INSTANCE, context.getResources(), "large");
                String url = program.Image.resizedUrl(sizeFor, "top");
                NotificationImageTarget target = new NotificationImageTarget(desc, context, program, notificationBuilder, callback);
                CachedBitmapTarget cachedTarget = new CachedBitmapTarget(target, url);
                Picasso.get().load(url).into(cachedTarget);
            } else {
                // Without an image, the notification is handed to NotificationHelper at once, with
                // BroadcastId as the id.
                NotificationHelper.showNotification(context, program.BroadcastId, notificationBuilder, callback);
            }

            alertsStore.deleteAlert(program.BroadcastId);
        }
    }
}
