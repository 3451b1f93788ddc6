/*
 * Wraps a single TrackingEvent that is set once in the constructor and then only read.
 */
package com.rentatro.android.itl.video.vast;

public final class EventHolder {
	
	private TrackingEvent event;
	
	public EventHolder( TrackingEvent event ) {
		this.event = event;
	}
	
	public final TrackingEvent getEvent() {
		return this.event;
	}
	
}
