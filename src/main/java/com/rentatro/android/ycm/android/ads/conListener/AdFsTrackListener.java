/*
 * Tracking events for a full-screen ad: show, landing page, end and custom close.
 */
package com.rentatro.android.ycm.android.ads.conListener;

public interface AdFsTrackListener {
	void onFsShow();
	void onFsOpenLadingPage();
	void onFsEnd();
	void onFsCustomClose();
}
