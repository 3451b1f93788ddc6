/*
 * Playback lifecycle listener. onProgress receives the current position and the total duration,
 * both in milliseconds.
 */
package com.rentatro.android.video;

public interface VideoProgressListener {
	void onError();

	void onProgress(int currentProgress, int totalProgress);
	
	void onPrepared();

	void onStart();

	void onPause();

	void onCompletion();

	void onStop();

}
