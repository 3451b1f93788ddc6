/*
 * Once the dialog's web view finishes loading, sends the show track, notifies the controller
 * listener, and resets beginShowTime so that click timing counts from the end of the load.
 */
package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.conListener.AdWebViewLoadedListener;

final class ItstWebViewLoadedListener implements AdWebViewLoadedListener {
	private AdItstController controller;
 
	ItstWebViewLoadedListener(AdItstController item){
		controller=item;
	}
	
	@Override
	public void onWebViewLoadFinished() {
		if (controller.mAdItstTrackListener != null) {
			controller.mAdItstTrackListener.onItstShow();
		}
		if (controller.mControllerListener != null) {
			controller.mControllerListener.onDisplayItst();
		}
		//实始化显示时间
		controller.beginShowTime=System.currentTimeMillis();	
	} 
}
