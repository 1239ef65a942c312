/*
 * Mutable holder for one notification; the constructor sets only source, date, data and default
 * action. Actions are created lazily by addAction, toBundle copies the data map into an Android
 * Bundle, and isValid checks the required parts.
 */
package com.batch.android.notification;

import android.os.Bundle;

import com.batch.android.BatchNotificationSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Container class of the whole notification data.
 * 
 */
public class NotificationData
{
	public BatchNotificationSource source;
    public Date date;
    public Map<String, String> data;
    public String title;
	public String body;
    public boolean silent;
	public List<NotificationAction> actions;
	public NotificationAction defaultAction;

	public NotificationData(BatchNotificationSource source, Date notificationDate, Map<String, String> data,
            NotificationAction defaultAction)
	{
		this.source = source;
        this.date = notificationDate;
        this.data = data;
		this.defaultAction = defaultAction;
	}

    public Bundle toBundle() {
        Bundle b = new Bundle();

        // data must be non-null here; each entry becomes a string under the same key.
        for (Map.Entry<String, String> e : data.entrySet()) {
            b.putString(e.getKey(), e.getValue());
        }

        return b;
    }

	public void addAction(NotificationAction action)
	{
		if (actions == null)
			actions = new ArrayList<NotificationAction>();

		actions.add(action);
	}

	public boolean isValid()
	{
		// Requires source, date and default action, a non-empty data map, and the default action's
		// own isValid.
		return source != null && date != null && data != null && data.size() > 0 && defaultAction != null && defaultAction.isValid();
	}

}
