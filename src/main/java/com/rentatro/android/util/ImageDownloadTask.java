/*
 * Runnable holding one cache entry's ad type, app id, image URL and ad id, queued by
 * AdImageCache.requestOfflineCacheList so downloadImageContent runs on a scheduler thread.
 */
package com.rentatro.android.util;

import android.app.Activity;

final class ImageDownloadTask implements Runnable {

	private Activity activity;
	private String appId;
	private int adType;
	private String imgUrl;
	private String adId;
	
	
	
	public ImageDownloadTask(AdImageCache adImageCache,Activity activity,int adType,String appId,String url,String adId) {
		this.adId = adId;
		this.appId = appId;
		this.imgUrl = url;
		this.activity = activity;
		this.adType = adType;
	}
	
	@Override
	public void run() {

		AdImageCache.downloadImageContent(activity,adType,appId,imgUrl,adId);
		
	}

}
