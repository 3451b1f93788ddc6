/*
 * Each Parse/Resume pair toggles one pause flag on the controller. Parse sets the flag, and Resume
 * clears it and calls controller.resume(). BannerRunContent skips requesting while any of these
 * flags, or isHiddenParse, is true. That holds banner refresh during an expand, a landing page, a
 * video or a resize.
 */
package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.rentatro.android.ycm.android.ads.util.LogUtil;

final class BannerLaunchListener implements AdBannerLaunchListener {
	
	 private AdBannerController controller;
	 
	 BannerLaunchListener(AdBannerController view){
		 controller=view;
	 }
	 
	 @Override
	public final void bannerExpandParse() {
		LogUtil.addLog("bannerExpandParse");
		controller.isExpandParse=true;
	}

	@Override
	public final void bannerExpandResume() {
		LogUtil.addLog("bannerExpandResume");
		controller.isExpandParse=false;
		// resume() is called even if another pause flag is still set. The flag check in
		// BannerRunContent then still blocks the request.
		controller.resume();
	}

	@Override
	public final void bannerLandingPageParse() {
		LogUtil.addLog("bannerLandingPageParse");
		controller.isLandingPageParse=true;
	}

	@Override
	public final void bannerLandingPageResume() {
		LogUtil.addLog("bannerLandingPageResume");
		controller.isLandingPageParse=false;
		controller.resume();
	}

	@Override
	public final void bannerPlayVideoParse() {
		LogUtil.addLog("bannerPlayVideoParse");
		controller.isPalyVideoParse=true;
	}

	@Override
	public final void bannerPlayVideoResume() {
		LogUtil.addLog("bannerPlayVideoResume");
		controller.isPalyVideoParse=false;
		controller.resume();
	}

	@Override
	public final void bannerResizeParse() {
		LogUtil.addLog("bannerResizeParse");
		controller.isResizeParse=true;
	}

	@Override
	public final void bannerResizeResume() {
		LogUtil.addLog("bannerResizeResume");
		controller.isResizeParse=false;
		controller.resume();
	}

}
