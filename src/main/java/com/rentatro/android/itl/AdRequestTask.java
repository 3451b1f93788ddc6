package com.rentatro.android.itl;

import android.app.Activity;

import com.rentatro.android.util.AdImageCache;

/**
 * Refreshes the full-screen offline image cache (ad type 128, request type 6) off the main thread.
 */
final class AdRequestTask implements Runnable {

	private String appId;
	private Activity activity;

	AdRequestTask(AndroidInterstitial interstitial, String appId, Activity activity) {
		this.appId = appId;
		this.activity = activity;
	}

	@Override
	public final void run() {
		new AdImageCache().refreshOfflineCache(appId, activity, 128, 0, 0, 6);
	}
}
