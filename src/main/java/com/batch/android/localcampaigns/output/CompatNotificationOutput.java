/*
 * Builds and posts a local campaign notification through the support library's NotificationCompat
 * classes, reusing the payload, defaults and icon lookup of NotificationOutput. Matching an event
 * is left to the parent, which builds and shows at once or schedules an alarm, so this class only
 * changes how the notification is built and posted. Builder calls that older support library
 * versions may lack are wrapped, so a NoSuchMethodError only logs a warning and the build goes on.
 */
package com.batch.android.localcampaigns.output;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.batch.android.core.Logger;
import com.batch.android.event2.Event2;
import com.batch.android.module.PushModule;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;

/**
 * Notification output built with the support library's notification compat builder
 */
public class CompatNotificationOutput extends NotificationOutput
{
    /**
     * Package-private; the parent's create method picks this class when the support library is
     * available, and a payload without a body throws JSONException during the parent's parsing.
     */
    CompatNotificationOutput(JSONObject payload) throws JSONException
    {
        super(payload);
    }

    /**
     * Show the notification now, or schedule it if a delay is set
     */
    @Override
    public boolean matches(Event2 event)
    {
        // Delegates unchanged, so the parent's context check and delay scheduling apply, and its
        // calls to buildNotification and showNotification reach the overrides here.
        return super.matches(event);
    }

    /**
     * Method for subclasses to build notification in another way
     *
     * @param context Application context
     * @return Final Android notification
     */
    @Override
    @SuppressWarnings("deprecation")
    public Notification buildNotification(Context context)
    {
        // When not muted and a sound is set, the defaults omit DEFAULT_SOUND so the custom sound
        // set below is the one played; muted payloads get lights only.
        int defaults = getDefaults();
        int smallIconId = getSmallIcon(context);
        int argb = PushModule.getInstance().getNotificationColor();

        // Create the builder object
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
            .setDefaults(defaults)
            .setWhen(System.currentTimeMillis())
            .setTicker(this.payload.body)
            .setContentText(this.payload.body)
            .setSmallIcon(smallIconId);

        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(true);

        Intent actionIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, updated with the latest intent.
        PendingIntent pi = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Without a PendingIntent the notification is still posted, just with no content intent.
        if (pi != null) {
            builder.setContentIntent(pi);
        }

        // The value -1 from the push module means no accent colour was set.
        if (argb != -1) {
            try {
                builder.setColor(argb);
            } catch (NoSuchMethodError e) {
                Logger.warning(true, "NotificationOutputCompat: \"setColor()\" missing from NotificationCompat");
            }
        }

        if (this.payload.title != null) {
            builder.setContentTitle(this.payload.title);
        }

        // The custom sound left out of the defaults plays instead.
        if (!this.payload.mute && this.payload.sound != null) {
            builder.setSound(Uri.parse(this.payload.sound));
        }

        if (this.payload.category != null) {
            builder.setCategory(this.payload.category);
        }

        try {
            builder.setShowWhen(true);
        } catch (NoSuchMethodError e) {
            Logger.warning(true, "NotificationOutputCompat: \"setShowWhen()\" missing from NotificationCompat");
        }

        try {
            // Every notification goes to the SDK's default channel; on Android 8.0 and later a
            // missing method leaves no channel set, hence the extra public warning.
            builder.setChannelId("_BATCHSDK_DEFAULT");
        } catch (NoSuchMethodError e) {
            Logger.warning(true, "NotificationOutputCompat: \"setChannelId()\" missing from NotificationCompat");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Logger.warning(false,
                    "Batch.Messaging: Your application is running on Android 8.0, but the support library version is lesser than 26.0.0 or is wrongly proguarded."
                    + " If your application targets API level 26 or higher, notifications might not be displayed.");
            }
        }

        return builder.build();
    }

    /**
     * This method exists so we can more easily change how the notification is shown on the device.
     *
     * @param ctx
     * @param campaignID
     * @param notification
     */
    @Override
    public void showNotification(Context ctx, String campaignID, Notification notification)
    {
        NotificationManagerCompat nm = NotificationManagerCompat.from(ctx);

        // The id is the collapse id's hashCode when set, else the campaign id's hashCode, else -1;
        // for example, two campaigns sharing collapseID "promo" replace each other, since both
        // post "promo".hashCode() under the tag "batch".
        nm.notify("batch", (this.payload.collapseId == null ? (campaignID != null ? campaignID.hashCode() : -1) : this.payload.collapseId.hashCode()), notification);
    }
}
