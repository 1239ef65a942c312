/*
 * Event subtype that adds no state or behaviour: both constructors pass their arguments straight
 * to Event2, one building a new event and the other restoring one from stored fields.
 */
package com.batch.android.event;

import android.content.Context;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class StoredEvent extends Event2 {

	public StoredEvent(Context context, long time, String name, Map<String, Object> data) {
		super(context, time, name, data);
	}
	
	public StoredEvent(String eventId, String eventName, Date localCaptureDate, TimeZone timeZoneAtCaptureTime, String payload, EventStatus status, Long serverTimestamp, Date deviceDateAtCaptureTime, String sessionId) {
		super(eventId, eventName, localCaptureDate, timeZoneAtCaptureTime, payload, status, serverTimestamp, deviceDateAtCaptureTime, sessionId);
	}
}
