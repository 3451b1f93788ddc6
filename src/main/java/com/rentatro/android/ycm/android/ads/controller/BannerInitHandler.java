/*
 * Dispatches init messages to the banner content view: 0 calls loadSupportSensor, 1 calls
 * loadSdkInfo, and any other code does nothing but reach the base handler.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.os.Handler;
import android.os.Message;

final class BannerInitHandler extends Handler {
	private AdBannerController controller;
	 
	 BannerInitHandler(AdBannerController view){
		 controller=view;
	 }
	 
	@Override
	public final void handleMessage(Message msg) {
		if(msg.what==0){
			controller.mContentView.loadSupportSensor();
		}else if(msg.what==1){
			controller.mContentView.loadSdkInfo();
		}
		super.handleMessage(msg);
	}

}
