package com.rentatro.android.itl.video.vast;

/**
 * Outcome of one tracking request.
 */
public interface TrackingCallback {

	public void onSuccess();

	public void onFailure();
}
