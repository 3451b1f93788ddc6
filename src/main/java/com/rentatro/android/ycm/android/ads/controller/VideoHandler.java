/*
 * Handles video request replies. Message 1 is accepted only when ad_type is "prvd", ignoring case,
 * and the material has a non-empty path. Only then is the material stored and onVideoReceived
 * sent. Every other case, including message 2, sends onVideoFailedToReceiveAd.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rentatro.android.ycm.android.ads.base.AdMaterial;

// Handler处理
final class VideoHandler extends Handler{
	
	private AdVideoController controller;
	  
	@Override
	public void handleMessage(Message msg) {
		
		//接到广告回复后的处理
		if (msg!=null) {
			if (msg.what==1) {
				Bundle data=msg.getData();
				String adType=data.getString("ad_type");
				AdMaterial admaterl = (AdMaterial) data.getSerializable("ad_material");
				if (adType!=null&&admaterl!=null) {
					// Unlike the banner handler, rejected material is never stored on the
					// controller.
					if(adType.equalsIgnoreCase("prvd")&&admaterl.getcPath()!=null&&admaterl.getcPath().length()>0){//有广告的回复处理
						controller.mAdMateriadl=admaterl;
						if (controller.mControllerListener != null) {
							controller.mControllerListener.onVideoReceived();
						}
					}
					else{
						if (controller.mControllerListener != null) {
							controller.mControllerListener.onVideoFailedToReceiveAd();
						}
					}
				}
				else{
					if (controller.mControllerListener != null) {
						controller.mControllerListener.onVideoFailedToReceiveAd();
					}
				}
			}//下面代表无广告的回复处理
			 
			else if (msg.what==2) {
				if (controller.mControllerListener != null) {
					controller.mControllerListener.onVideoFailedToReceiveAd();
				}
			}
		}
	}
	
	
	/**
	 * Private, so the package constructor with the ignored byte is the one controllers call.
	 */
	private VideoHandler(AdVideoController item){
		 controller=item;
	 }

	// 供控制器创建实例的构造器
	VideoHandler(AdVideoController item, byte ignored){
		 this(item);
	 }
}

// Handler处理结束
