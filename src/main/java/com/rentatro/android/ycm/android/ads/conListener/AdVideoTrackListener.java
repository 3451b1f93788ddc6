/*
 * Tracking events for a video ad: start, end, landing page open and custom close.
 */
package com.rentatro.android.ycm.android.ads.conListener;

public interface AdVideoTrackListener {

	void onVideoStart();

	void onVideoEnd();

	void onVideoOpenLandingPage();

	void onVideoCustomClose();


}
