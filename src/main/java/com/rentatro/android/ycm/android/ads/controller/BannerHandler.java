/*
 * Runs on the handler's thread and turns a banner request reply into content. For message 1, the
 * bundle's ad_type and ad_material are read. When the material has HTML, that HTML is wrapped by
 * Utils.getMraidCretive, sized from the parent AdView and the confirm area from mData, then pushed
 * into mContentView, and the listener hears onBannerReceived. Message 2 or missing data reports
 * onBannerFailedToReceiveAd.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rentatro.android.ycm.android.ads.api.AdView;
import com.rentatro.android.ycm.android.ads.base.AdMaterial;
import com.rentatro.android.ycm.android.ads.util.Utils;

// Handler处理
final class BannerHandler extends Handler{
	
	private AdBannerController controller;
	 
	 /**
	  * Private, so the package constructor with the ignored byte is the one controllers call.
	  */
	 private BannerHandler(AdBannerController item){
		 controller=item;
	 }

	// 供控制器创建实例的构造器
	 BannerHandler(AdBannerController item, byte ignored){
		 this(item);
	 }
	
	@Override
	public final void handleMessage(Message msg) {
		
		//接到广告回复后的处理
		if (msg!=null) {
			if (msg.what==1) {
				Bundle data=msg.getData();
				String adType=data.getString("ad_type");
				// The material is stored on the controller even when the checks below reject it.
				controller.mAdMateriadl = (AdMaterial) data.getSerializable("ad_material");
				if (adType!=null&&controller.mAdMateriadl!=null&&!TextUtils.isEmpty(controller.mAdMateriadl.getcHtmlData())) {//有广告的回复处理
				    int width = 0;
				    int height = 0;
					// The HTML is replaced in place, so later reads of getcHtmlData see the
					// wrapped markup.
					String mraidHtml = Utils.getMraidCretive(controller.mContext,controller.mAdMateriadl,controller.mData); // 添加mraid支持
					controller.mAdMateriadl.setcHtmlData(mraidHtml);
				    // Content is set only when mContentView is attached to a parent. The received
				    // callback still fires when it is not attached.
				    if(controller.mContentView.getParent() != null){
					      // width and height stay 0 unless the parent is an AdView that has layout
					      // params.
					      if(controller.mContentView.getParent() instanceof AdView && ((AdView)controller.mContentView.getParent()).getLayoutParams() != null){
					    	AdView dialog = ((AdView)controller.mContentView.getParent());
					    	width = dialog.getLayoutParams().width;
							height = dialog.getLayoutParams().height;
					    }
					    int confirmX = 0;
					    int confirmY = 0;
					    int confirmWidth = 0;
					    int confirmHeight = 0;
						// Returning here also skips both listener callbacks.
						if(controller.mData==null)return;
						if( controller.mData.getConfirmX()!= null){
							// Each confirm value defaults to 0 when null. A numeric string such as
							// "12" becomes 12, while a non-numeric one throws
							// NumberFormatException.
							confirmX = Integer.valueOf( controller.mData.getConfirmX()).intValue();
						}
						if(controller.mData.getConfirmY()!= null){
							confirmY = Integer.valueOf(controller.mData.getConfirmY()).intValue();
						}
						if(controller.mData.getConfirmWidth()!= null){
							confirmWidth = Integer.valueOf(controller.mData.getConfirmWidth()).intValue();
						}
						if(controller.mData.getConfirmHeight()!= null){
							confirmHeight = Integer.valueOf(controller.mData.getConfirmHeight()).intValue();
						}
						if(controller.mData!=null)controller.mContentView.setMdata(controller.mData);
						controller.mContentView.setAdDownloadTrack(controller.mDownloadTrack);
						controller.mContentView.setContent(controller.mAdMateriadl,width,height,confirmX,confirmY,confirmWidth,confirmHeight);
				    }
					if (controller.mControllerListener != null) {
						controller.mControllerListener.onBannerReceived();
					}
				}
				else{
					if (controller.mControllerListener != null) {
						controller.mControllerListener.onBannerFailedToReceiveAd();
					}
				}
			}//下面代表无广告的回复处理
			 
			else if (msg.what==2) {
				if (controller.mControllerListener != null) {
					controller.mControllerListener.onBannerFailedToReceiveAd();
				}
			}
		}
	}
}

// Handler处理结束
