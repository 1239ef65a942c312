/*
 * Removes a posted notification when the broadcast carries its id under "extra_notification_id".
 */
package elleria.ui.other.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Cancels the notification whose id is passed in the intent extras
 */
public class NotificationDismissReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra("extra_notification_id")) {
            return;
        }
        int notificationId = intent.getIntExtra("extra_notification_id", -1);
        // Only positive ids are cancelled, so the -1 default and an id of 0 do nothing.
        if (notificationId > 0) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }
    }
}
