// Stand-in for the Batch SDK's alarm receiver, which no registry serves: when the alarm of a
// delayed local campaign goes off, it rebuilds the campaign's notification output from the
// intent and shows the notification.
package com.batch.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.batch.android.annotation.Keep;
import com.batch.android.localcampaigns.output.NotificationOutput;

@Keep
public class AlarmNotificationBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        NotificationOutput output = NotificationOutput.fromIntent(intent);
        if (output != null) {
            output.showNotification(context, NotificationOutput.getCampaignId(intent), output.buildNotification(context));
        }
    }
}
