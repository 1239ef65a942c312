// Stand-in for Google Play services Nearby Messages (play-services-nearby), which no registry serves:
// subscriptions answer "API not connected"; handleIntent reads the messages that the sender put in
// the intent as Parcelable lists under EXTRA_FOUND and EXTRA_LOST.
package com.google.android.gms.nearby.messages;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.List;

public class Messages
{
    public static final String EXTRA_FOUND = "com.google.android.gms.nearby.messages.FOUND";
    public static final String EXTRA_LOST = "com.google.android.gms.nearby.messages.LOST";

    public PendingResult<Status> subscribe(GoogleApiClient client, PendingIntent intent, SubscribeOptions options)
    {
        return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
    }

    public PendingResult<Status> unsubscribe(GoogleApiClient client, PendingIntent intent)
    {
        return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
    }

    public void handleIntent(Intent intent, MessageListener listener)
    {
        List<Message> found = intent.getParcelableArrayListExtra(EXTRA_FOUND);
        if (found != null) {
            for (Message message : found) {
                listener.onFound(message);
            }
        }
        List<Message> lost = intent.getParcelableArrayListExtra(EXTRA_LOST);
        if (lost != null) {
            for (Message message : lost) {
                listener.onLost(message);
            }
        }
    }
}
