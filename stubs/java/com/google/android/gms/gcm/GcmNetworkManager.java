// Stands in for play-services-gcm's GcmNetworkManager (the GCM Network Manager: no registry serves it).
package com.google.android.gms.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Schedules tasks on the device's own AlarmManager: a periodic task is an inexact repeating alarm
 * that starts its GcmTaskService with {@link GcmTaskService#SERVICE_ACTION_EXECUTE_TASK}. One
 * alarm per tag and service, so scheduling a tag again replaces it.
 */
public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;
    private static GcmNetworkManager instance;
    private final Context context;

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context.getApplicationContext());
        }
        return instance;
    }

    public void schedule(Task task) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long period = ((PeriodicTask) task).period * 1000L;
        alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + period, period,
                pendingIntent(task.tag, task.serviceName));
    }

    public void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(pendingIntent(tag, service.getName()));
    }

    private PendingIntent pendingIntent(String tag, String serviceName) {
        Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                .setComponent(new ComponentName(context, serviceName))
                .setData(android.net.Uri.fromParts("gcmtask", tag, null))
                .putExtra("tag", tag);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
