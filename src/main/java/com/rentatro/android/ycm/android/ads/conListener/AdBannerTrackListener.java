/*
 * Tracking events a banner reports, from calendar, picture, call, SMS and mail actions to area
 * clicks, video, expand, resize, show and landing page opens; AdBannerController fires
 * onBannerOpenLandingPage after starting a page.
 */
package com.rentatro.android.ycm.android.ads.conListener;

public interface AdBannerTrackListener {
	void onBannerCreateCalendar();
	void onBannerStorePicture();
	void onBannerCall();
	void onBanneSms();
	void onBanneMail();
    void onBannerAreaClickConfirm();
    void onBannerAreaClickCancle();
    void onBannerInAreaClick();
    void onBannerOutAreaClick();
    void onBannerOpenVideo();
    void onBannerExpand();
    void onBannerResize();
    void onBannerShow();
    void onBannerOpenLandingPage();
}
