/*
 * Lists the kinds of tracking event.
 */
package com.rentatro.android.itl.video.vast;

public enum TrackingEvent {
	
	CLICK,
	COMPLETE,
	CREATIVE_VIEW,
	IMPRESSION,
	CONTENT_PAUSE_REQUESTED,
	CONTENT_RESUME_REQUESTED,
	ERROR,
	FIRST_QUARTILE,
	MIDPOINT,
	MUTE,
	UNMUTE,
	PAUSE,
	START,
	THIRD_QUARTILE,
	REWIND,
	RESUME,
	FULLSCREEN,
	EXPAND,
	COLLAPSE,
	SKIP,
	ACCEPT_INVITATION_LINEAR,
	ACCEPT_INVITATION,
	CLOSE,
	CLOSE_LINEAR;
	
	/**
	 * Returns a copy of values(), so changing the returned array does not affect any other caller.
	 */
	public static TrackingEvent [] copyValues() {
		return values().clone();
	}
	
	private TrackingEvent() {}
	
}
