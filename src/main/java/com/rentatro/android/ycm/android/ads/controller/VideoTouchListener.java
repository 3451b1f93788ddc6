/*
 * On ACTION_DOWN, notifies the listener, records the touch point and the time since showVideo,
 * then opens the ad's click URL. It returns false, so the event is not consumed.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.rentatro.android.ycm.android.ads.conListener.AdOnTouchListener;

final class VideoTouchListener implements AdOnTouchListener {
	
	private AdVideoController controller;
	 
	 VideoTouchListener(AdVideoController item){
		 controller=item;
	 }

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if (controller.mControllerListener != null) {
				controller.mControllerListener.onClickVideo();
			}
			controller.pst=event.getX()+","+event.getY();
			controller.dts=String.valueOf(System.currentTimeMillis()-controller.beginShowTime);
			// controller.mData must be set at touch time, because it is read here without a check.
			controller.onClickVideo(controller.mData.getClickUrl());
			}
		return false;
	}
	 
	 
}
