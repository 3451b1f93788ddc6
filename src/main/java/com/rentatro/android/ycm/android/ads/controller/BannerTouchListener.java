/*
 * On ACTION_DOWN, records the touch point and the time since display, notifies the listener and,
 * for "img" material, opens the ad's click URL. It always returns false, so the view still
 * receives the event.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.rentatro.android.ycm.android.ads.conListener.AdOnTouchListener;
import com.rentatro.android.ycm.android.ads.util.LogUtil;

final class BannerTouchListener implements AdOnTouchListener {
	
	private	AdBannerController controller;
	
		BannerTouchListener(AdBannerController view){
			controller=view;
		}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		LogUtil.addLog("banner ontouch");
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			// For example, x 12.5 and y 40.0 give the string "12.5,40.0".
			controller.pst=event.getX()+","+event.getY();
			// For example, a touch 1500 ms after beginShowTime gives the string "1500".
			controller.dts=String.valueOf(System.currentTimeMillis()-controller.beginShowTime);
			if (controller.mControllerListener != null) {
				controller.mControllerListener.onClickBanner();
			}
			// Material of any other type is left for its own view to handle. A missing ad entity
			// returns before any URL is opened.
			if(controller.mAdMateriadl!=null && "img".equalsIgnoreCase(controller.mAdMateriadl.getcType()) ){
				if(controller.mData==null)return false;
				controller.onClickBanner(controller.mData.getClickUrl());
			}
			}
		return false;
	}
	 
	 
}
