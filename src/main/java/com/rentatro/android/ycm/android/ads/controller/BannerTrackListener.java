/*
 * Maps each banner event to a fixed integer code and passes it to controller.SendTrack. Each of
 * the fourteen methods sends a different code, and none of them keeps any state.
 */
package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.conListener.AdBannerTrackListener;

final class BannerTrackListener implements AdBannerTrackListener {
	 private AdBannerController controller;
	 
	 BannerTrackListener(AdBannerController view){
		 controller=view;
	 }
	 
	@Override
	public final void onBanneMail() {
		controller.SendTrack(36);
		
	}

	@Override
	public final void onBanneSms() {
		controller.SendTrack(37);
		
	}

	/**
	 * The four area-click events use 97 to 100, while the other events use codes 33 to 42.
	 */
	@Override
	public final void onBannerAreaClickCancle() {
		controller.SendTrack(100);
	}

	@Override
	public final void onBannerAreaClickConfirm() {
		controller.SendTrack(99);
	}

	@Override
	public final void onBannerCall() {
		controller.SendTrack(35);
	}

	@Override
	public final void onBannerCreateCalendar() {
		controller.SendTrack(39);
	}

	@Override
	public final void onBannerExpand() {
		controller.SendTrack(41);
	}

	@Override
	public final void onBannerInAreaClick() {
		controller.SendTrack(97);
	}

	@Override
	public final void onBannerOpenLandingPage() {
		controller.SendTrack(34);
	}

	@Override
	public final void onBannerOpenVideo() {
		controller.SendTrack(38);
	}

	@Override
	public final void onBannerOutAreaClick() {
		controller.SendTrack(98);
	}

	@Override
	public final void onBannerResize() {
		controller.SendTrack(40);
	}

	@Override
	public final void onBannerShow() {
		controller.SendTrack(33);
	}

	@Override
	public final void onBannerStorePicture() {
		controller.SendTrack(42);
		
	}
	
}
