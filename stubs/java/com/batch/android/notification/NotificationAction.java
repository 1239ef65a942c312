// Stand-in for the Batch SDK's notification action, which no registry serves: a named action.
package com.batch.android.notification;

public class NotificationAction
{
    public String action;

    public boolean isValid()
    {
        return action != null && !action.isEmpty();
    }
}
