// Stand-in for the Batch SDK's notification action, which no registry serves: an action name and
// its arguments.
package com.batch.android.notification;

import com.batch.android.json.JSONObject;

public class NotificationAction
{
    public String action;
    public JSONObject args;

    public boolean isValid()
    {
        return action != null && !action.isEmpty();
    }
}
