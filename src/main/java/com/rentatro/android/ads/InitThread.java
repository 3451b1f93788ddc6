package com.rentatro.android.ads;

import android.app.Activity;

import com.rentatro.android.util.AdImageCache;

/**
 * Refreshes the layout's offline image cache off the main thread. The request type 10 belongs to
 * the custom-size layout (ad type 16); every other one to the banner (ad type 2).
 */
final class InitThread implements Runnable {

	private String appId;
	private Activity activity;
	private int width;
	private int height;
	private int adTypeReq;

	InitThread(AndroidLayout layout, String appId, Activity activity, int width, int height, int adTypeReq) {
		this.appId = appId;
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.adTypeReq = adTypeReq;
	}

	@Override
	public void run() {
		new AdImageCache().refreshOfflineCache(appId, activity, adTypeReq == 10 ? 16 : 2, width, height, adTypeReq);
	}
}
