/*
 * Forwards play, finish and failure events to the controller listener when one is set. The
 * landing-page parse and resume events pause and resume the dialog's video.
 */
package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.conListener.AdVideoLaunchListener;

final class VideoLaunchListener implements AdVideoLaunchListener {
	
	private AdVideoController controller;
	 
	 VideoLaunchListener(AdVideoController item){
		 controller=item;
	 }

	@Override
	public final void videoFailedToPlay() {
		if (controller.mControllerListener != null) {
			controller.mControllerListener.onFailedToPlayVideoAd();
		}
	}

	@Override
	public final void videoFinish() {
		if (controller.mControllerListener != null) {
			controller.mControllerListener.onFinishVideo();
		}
	}

	@Override
	public final void videoLandingPageParse() {
		// The null check covers the period before showVideo and the time after stop clears the
		// dialog.
		if(controller.dialog!=null)controller.dialog.parseVideo();
	}

	@Override
	public final void videoLandingPageResume() {
		if(controller.dialog!=null) controller.dialog.resumeVideo();
	}

	@Override
	public final void videoPlay() {
		if (controller.mControllerListener != null) {
			controller.mControllerListener.onPlayVideoAd();
		}
	}
	
	
	
}
