// Stand-in for the Batch SDK's messaging module, which no registry serves. It shows a landing of
// kind "banner" as a MessageBanner on the activity in front (on the main thread), tracks what
// happens to it as "_MESSAGE_<WHAT>" events and performs "deeplink" actions.
package com.batch.android.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.batch.android.BatchInAppMessage;
import com.batch.android.BatchMessage;
import com.batch.android.core.Logger;
import com.batch.android.event.EventTracker;
import com.batch.android.messaging.MessageBanner;
import com.batch.android.messaging.model.Action;
import com.batch.android.messaging.model.BannerMessage;
import com.batch.android.runtime.ForegroundTracker;

import java.util.HashMap;
import java.util.Map;

public final class MessagingModule
{
    private static final MessagingModule instance = new MessagingModule();

    public static MessagingModule getInstance()
    {
        return instance;
    }

    public void displayMessage(final BatchInAppMessage message)
    {
        final BannerMessage banner = BannerMessage.fromLanding(message.getLandingPayload().toString());
        if (banner == null) {
            Logger.error("Batch.Messaging: unsupported landing for campaign " + message.getCampaignTag());
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                Activity activity = ForegroundTracker.getInstance().getCurrentActivity();
                if (activity == null) {
                    Logger.error("Batch.Messaging: no activity to show the banner of " + message.getCampaignTag());
                    return;
                }
                new MessageBanner(activity.findViewById(android.R.id.content), message, banner, false).show();
            }
        });
    }

    private void track(String what, BannerMessage message, String detail)
    {
        Map<String, Object> data = new HashMap<>();
        data.put("id", message.id);
        if (detail != null) {
            data.put("detail", detail);
        }
        EventTracker.getInstance().track("_MESSAGE_" + what, data);
    }

    public void onMessageShown(BannerMessage message)
    {
        track("SHOWN", message, null);
    }

    public void onMessageClosed(BannerMessage message)
    {
        track("CLOSED", message, null);
    }

    public void onCloseClicked(BannerMessage message)
    {
        track("CLOSE_CLICKED", message, null);
    }

    public void onMessageDismissed(BannerMessage message)
    {
        track("DISMISSED", message, null);
    }

    public void onCtaClicked(BannerMessage message, int index, String action)
    {
        track("CTA_CLICKED", message, index + ":" + action);
    }

    public void onGlobalTapped(BannerMessage message, Action action)
    {
        track("GLOBAL_TAPPED", message, action != null ? action.action : null);
    }

    public void performAction(Context context, BatchMessage message, Action action)
    {
        String link = action.args.optString("l", null);
        if ("deeplink".equals(action.action) && link != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                Logger.error("Batch.Messaging: could not open " + link, e);
            }
        }
    }
}
