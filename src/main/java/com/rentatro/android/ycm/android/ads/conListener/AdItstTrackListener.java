/*
 * Tracking events for an itst ad: show, call, mail, SMS, picture and calendar saves, video,
 * landing page and custom close.
 */
package com.rentatro.android.ycm.android.ads.conListener;

public interface AdItstTrackListener {
	    void onItstShow();
		void onItstCall();
		void onItstMail();
		void onItstSms();
		void onItstStorePicture();
		void onItstCreateCalendar();
		void onItstOpenVideo();
		void onItstOpenLandingPage();
		void onItstCustomClose();
}
