/*
 * Playback callbacks. onCompleted and onError receive whole seconds formatted as strings.
 */
package com.rentatro.android.video;

public interface VideoCallback {
	void onPrepared();
	
	void onCompleted(String videoTime);

	void onEvent(String videoTime, String event);
	
	void onError(String videoTime);
}
