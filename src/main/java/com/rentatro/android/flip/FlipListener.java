package com.rentatro.android.flip;

/**
 * Receives the interpolated time of every frame.
 */
public interface FlipListener {
	void onProgress(float paramFloat);
}
