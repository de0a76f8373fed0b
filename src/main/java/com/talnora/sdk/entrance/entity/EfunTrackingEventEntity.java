/*
 * Holds one tracking event's name as a plain string.
 */
package com.talnora.sdk.entrance.entity;

public class EfunTrackingEventEntity {

	private String event;

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}
}
