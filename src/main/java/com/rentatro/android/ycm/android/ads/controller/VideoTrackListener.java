/*
 * Maps the four video events to fixed integer codes for controller.SendTrack, with a different
 * code for each event and no state kept.
 */
package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.conListener.AdVideoTrackListener;

final class VideoTrackListener implements AdVideoTrackListener {
	private AdVideoController controller;
	 
	 VideoTrackListener(AdVideoController item){
		 controller=item;
	 }
	@Override
	public final void onVideoCustomClose() {
		controller.SendTrack(209);
	}

	@Override
	public final void onVideoEnd() {
		controller.SendTrack(208);
	}

	@Override
	public final void onVideoOpenLandingPage() {
		controller.SendTrack(206);		
	}

	@Override
	public final void onVideoStart() {
		controller.SendTrack(217);
	}

}
