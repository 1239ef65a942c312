package com.batch.android.localcampaigns.output;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.batch.android.AlarmNotificationBroadcastReceiver;
import com.batch.android.core.LibraryHelper;
import com.batch.android.core.Logger;
import com.batch.android.event2.Event2;
import com.batch.android.event2.EventCondition;
import com.batch.android.module.PushModule;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.runtime.ForegroundTracker;

import java.util.Calendar;

/**
 * Local campaign notification output
 */
public class NotificationOutput extends EventCondition
{
    /**
     * Payload extra key
     */
    private static final String PAYLOAD_EXTRA_KEY = "NOTIFICATION_PAYLOAD";

    /**
     * Campaign ID extra key
     */
    private static final String CAMPAIGN_ID_EXTRA_KEY = "CAMPAIGN_ID";

    /**
     * Version extra key
     */
    private static final String OUTPUT_VERSION_KEY = "OUTPUT_VERSION";

    /**
     * Notification content
     */
    protected NotificationContent payload;

    /**
     * Create a notification output
     * @param obj Payload JSONObject
     * @return Instantiated output if possible, null otherwise
     */
    public static NotificationOutput create(JSONObject obj)
    {
        // Stays null if parsing throws, so callers must handle a null output.
        NotificationOutput output = null;

        try
        {
            // The compat subclass is chosen whenever the support library is present. Both share
            // the same payload parsing.
            if (LibraryHelper.isSupportLibraryAvailable())
            {
                output = new CompatNotificationOutput(obj);
            }
            else
            {
                output = new NotificationOutput(obj);
            }
        }
        catch (JSONException ex)
        {
            Logger.error(true, "Invalid notification payload : " + ex.toString());
        }

        return output;
    }

    /**
     * Constructor, package-private so that instances are built through {@link #create(JSONObject)}
     * @param payload Payload JSONObject
     */
    NotificationOutput(JSONObject payload) throws JSONException
    {
        // Params are stored by the superclass first. They are later serialized into the alarm
        // intent, so parsing must not change them.
        super(payload);

        parsePayload(payload);
    }

    /**
     * Parse the payload to populate the content
     * @param payload
     * @throws JSONException
     */
    private void parsePayload(JSONObject payload) throws JSONException
    {
        // Extract body, the only mandatory argument
        String body = payload.optString("body", null);
        if (body == null) {
            throw new JSONException("Invalid body");
        }

        this.payload = new NotificationContent(body);
        // Optional fields default to null, except mute, which defaults to true, so a payload
        // without "mute" makes no sound or vibration.
        this.payload.title = payload.optString("title", null);
        this.payload.subtitle = payload.optString("subtitle", null);
        this.payload.mute = payload.optBoolean("mute", true);
        this.payload.sound = payload.optString("sound", null);
        this.payload.collapseId = payload.optString("collapseID", null);
        // Delay is in seconds. Null means the notification is shown at once instead of scheduled.
        this.payload.delay = payload.reallyOptDouble("delay", null);
        this.payload.category = payload.optString("category", null);

        this.payload.userInfo = payload.optJSONObject("userInfo");
    }

    /**
     * Returns the generated defaults for the notification
     * (mute and sound).
     * @return Notification defaults combination, for Notification.Builder#setDefaults(int)
     */
    protected int getDefaults()
    {
        int defaults;

        // A custom sound leaves out DEFAULT_SOUND so the default sound does not play as well.
        // Muted notifications only keep the lights.
        if (!this.payload.mute)
        {
            if (this.payload.sound != null)
            {
                defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            }
            else
            {
                defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            }
        }
        else
        {
            defaults = Notification.DEFAULT_LIGHTS;
        }

        return defaults;
    }

    /**
     * Computes the schedule date.
     * @return The schedule date based on the "delay" field, if possible. Can be null.
     */
    protected Calendar getScheduledDate()
    {
        if (this.payload.delay != null)
        {
            Calendar calendar = Calendar.getInstance();
            // The delay is truncated to whole seconds; for example, 90.7 schedules the
            // notification 90 seconds from now.
            calendar.add(Calendar.SECOND, this.payload.delay.intValue());
            return calendar;
        }

        return null;
    }

    /**
     * Get the notification small icon, or more importantly:
     * The ID of the icon.
     *
     * @param ctx application context
     * @return The notification icon's ID, or the application icon's ID if no notification icon was found.
     */
    protected int getSmallIcon(Context ctx)
    {
        ApplicationInfo app = ctx.getApplicationInfo();
        int smallIconId = PushModule.getInstance().getSmallIconResourceId();
        // A zero resource ID means no notification icon is configured, so the application icon is
        // used instead.
        if (smallIconId == 0)
        {
            Logger.warning(
                false,
                "Batch.Push : Unable to find icon of the application. Did you correctly set your application icon in the manifest?"
            );
            smallIconId = app.icon;
        }
        return smallIconId;
    }

    /**
     * Builds the notification from the payload content.
     *
     * @param context Application context
     * @return Final Android notification
     */
    public Notification buildNotification(Context context)
    {
        int defaults = getDefaults();
        int smallIconId = getSmallIcon(context);
        // A color of -1 means none is configured, and no color is set.
        int argb = PushModule.getInstance().getNotificationColor();

        Notification.Builder builder = new Notification.Builder(context)
            .setWhen(System.currentTimeMillis())
            .setDefaults(defaults)
            .setTicker(this.payload.body)
            .setContentText(this.payload.body)
            .setSmallIcon(smallIconId)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true);

        Intent actionIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every campaign,
        // updating its extras each time.
        PendingIntent pi = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (argb != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(argb);
        }
        if (pi != null) {
            builder.setContentIntent(pi);
        }

        if (this.payload.title != null) {
            builder.setContentTitle(this.payload.title);
        }

        // The custom sound left out of the defaults plays instead.
        if (!this.payload.mute && this.payload.sound != null) {
            builder.setSound(Uri.parse(this.payload.sound));
        }

        if (this.payload.category != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(this.payload.category);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, a notification without a channel is not shown, so the default
            // channel ID is always set there.
            builder.setChannelId("_BATCHSDK_DEFAULT");
        }

        final Notification notification;
        // build() only exists from Jelly Bean; older releases need getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            notification = builder.build();
        }
        else
        {
            notification = builder.getNotification();
        }

        return notification;
    }

    /**
     * Show the notification now, or schedule it if a delay is set
     */
    @Override
    public boolean matches(Event2 event)
    {
        boolean success = false;

        // Without a foreground context nothing can be shown or scheduled, so the match fails.
        Context ctx = ForegroundTracker.getInstance().getContext();
        if (ctx == null)
        {
            return false;
        }

        Calendar schedule = getScheduledDate();
        if (schedule == null)
        {
            // No delay: show it right away
            Notification n = buildNotification(ctx);
            showNotification(ctx, event.name, n);
            success = true;
        }
        else
        {
            AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null)
            {
                return false;
            }

            long alarmTime = schedule.getTimeInMillis();

            Intent intent = new Intent(ctx, AlarmNotificationBroadcastReceiver.class);
            // Only the raw params are stored. The receiver rebuilds the output through fromIntent,
            // which parses them again.
            intent.putExtra(NotificationOutput.PAYLOAD_EXTRA_KEY, NotificationOutput.this.params.toString());
            intent.putExtra(NotificationOutput.CAMPAIGN_ID_EXTRA_KEY, event.name);

            // Request code 0 with the same receiver class means a newer delayed campaign replaces
            // the pending alarm of an earlier one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // We need this check because SDK < 23 does not like .setAndAllowWhileIdle
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            }
            else
            {
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            }

            success = true;
        }

        return success;
    }

    /**
     * This method exists so we can more easily change how the notification is shown on the device.
     *
     * @param ctx
     * @param campaignID
     * @param notification
     */
    public void showNotification(Context ctx, String campaignID, Notification notification)
    {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null)
        {
            // The notification ID comes from the collapse ID, else the campaign ID, else -1, so
            // notifications with the same key replace each other.
            nm.notify("batch", (this.payload.collapseId == null ? (campaignID != null ? campaignID.hashCode() : -1) : this.payload.collapseId.hashCode()), notification);
        }
    }

    /**
     * Get a notification output from an intent
     *
     * @param intent intent that contains serialized output
     * @return Output if available
     */
    public static NotificationOutput fromIntent(Intent intent)
    {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }

        try
        {
            String payload = extras.getString(NotificationOutput.PAYLOAD_EXTRA_KEY);
            // Any failure here, including a missing payload extra, is caught and turned into a
            // null return.
            JSONObject jsonPayload = new JSONObject(payload);

            return NotificationOutput.create(jsonPayload);

        }
        catch (Exception e)
        {
            Logger.internal("Can't deserialize object", e);
            return null;
        }
    }

    /**
     * Get campaign id from an intent
     *
     * @param intent
     * @return NULL or Campaign ID
     */
    public static String getCampaignId(Intent intent)
    {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }

        return extras.getString(NotificationOutput.CAMPAIGN_ID_EXTRA_KEY);
    }
}
