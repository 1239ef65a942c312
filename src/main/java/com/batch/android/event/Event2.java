/*
 * Holds one immutable event record. One constructor builds it fresh from a name, a capture time
 * and optional data, and the other rebuilds it field by field from stored values. The fresh path
 * stamps a random id, the default time zone, status NEW, a server timestamp read from preferences
 * and the current session id. It also turns the data map into a JSON string payload.
 */
package com.batch.android.event;

import android.content.Context;

import com.batch.android.Batch;
import com.batch.android.core.PreferencesManager;
import com.batch.android.core.TimestampManager;
import com.batch.android.json.JSONObject;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class Event2 {

	private final String id;
	private final String name;
	private final Date date;
	private final TimeZone timeZone;
	private final Date referenceDate;
	private final String payload;
	private final EventStatus status;
	private final long serverTimestamp;
	private final String sessionId;
	
	public Event2(Context context, long time, String name, Map<String, Object> data) {
		super();
		
		// Blank names such as "   " are rejected too, because trim leaves them empty.
		if(name == null || name.trim().isEmpty()) {
			throw new IllegalArgumentException("The event name cannot be empty or null");
		}
		
		this.name = name;
		this.id = UUID.randomUUID().toString();
		this.date = new Date(time);
		// The reference date stays null while the timestamp manager is not ready, and getDate is
		// only called once isReady is true.
		this.referenceDate = ((TimestampManager.getInstance().isReady()) ? TimestampManager.getInstance().getDate() : null);
		this.timeZone = TimeZone.getDefault();
		
		if(context != null) {
			// The stored value must be a decimal string, since a non-numeric one makes parseLong
			// throw NumberFormatException out of the constructor; a missing value or null context
			// gives 0.
			String v = PreferencesManager.getInstance(context).getString("ws.server.timestamp");
			if(v != null) {
				this.serverTimestamp = Long.parseLong(v);
			} else {
				this.serverTimestamp = 0;
			}
		} else {
			this.serverTimestamp = 0;
		}
		
		this.status = EventStatus.NEW;
		
		// A null or empty map gives a null payload rather than an empty JSON object string.
		if(data != null && !data.isEmpty()) {
			this.payload = new JSONObject(data).toString();
		} else {
			this.payload = null;
		}
		
		this.sessionId = Batch.getSessionID();
	}
	
	public Event2(String eventId, String eventName, Date localCaptureDate, TimeZone timeZoneAtCaptureTime, String payload, EventStatus status, Long serverTimestamp, Date deviceDateAtCaptureTime, String sessionId) {
        super();
        this.id = eventId;
        this.name = eventName;
        this.date = localCaptureDate;
        this.timeZone = timeZoneAtCaptureTime;
        this.payload = payload;
        this.status = status;
        // serverTimestamp must not be null, because it is unboxed into the long field.
        this.serverTimestamp = serverTimestamp;
        this.referenceDate = deviceDateAtCaptureTime;
        this.sessionId = sessionId;
    }

    public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public Date getDate() {
		return date;
	}
	
	public Date getReferenceDate() {
		return referenceDate;
	}
	
	public TimeZone getTimeZone() {
		return timeZone;
	}
	
	public String getPayload() {
		return payload;
	}
	
	public EventStatus getStatus() {
		return status;
	}
	
	public long getServerTimestamp() {
		return serverTimestamp;
	}
	
	/**
	 * Convenience getter for status
	 * @return true if old, false otherwise
	 */
	public boolean isOld() {
		return (status == EventStatus.OLD);
	}
	
	public String getSessionId() {
		return sessionId;
	}
}
