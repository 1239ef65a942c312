// Stand-in for the Batch SDK's local notification content, which no registry serves: the fields
// NotificationOutput reads from a campaign's notification payload.
package com.batch.android.localcampaigns.output;

import com.batch.android.json.JSONObject;

class NotificationContent
{
    final String body;
    String title;
    String subtitle;
    boolean mute;
    String sound;
    String collapseId;
    /** Seconds before the notification is shown; null shows it at once. */
    Double delay;
    String category;
    JSONObject userInfo;

    NotificationContent(String body)
    {
        this.body = body;
    }
}
