/*
 * Lifecycle status of an event, each with an int code that fromCode maps back to its status.
 */
package com.batch.android.event;

public enum EventStatus {
	NEW(0),
	SENDING(1),
	OLD(3);

	private int code;
	
	private EventStatus(int code) {
		this.code = code;
	} 
	
	public final int getCode() {
		return this.code;
	}
	
	public static EventStatus fromCode(int code) {
		for (EventStatus status : EventStatus.values()) {
			if (code == status.getCode()) {
				return status;
			}
		}
		
		// Unknown codes, such as 2, give null.
		return null;
	}
}
