package com.rentatro.android.itl;

import com.rentatro.android.adapter.AndroidAdapter;

/**
 * Shows a loaded adapter: the interstitial (ad type 128) or the video.
 */
final class AdapterShowTask implements Runnable {

	private AndroidInterstitialCore core;
	private AndroidAdapter adapter;

	AdapterShowTask(AndroidInterstitialCore core, AndroidAdapter adapter) {
		this.core = core;
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		if (core.interstitial.getAndroidConfigCenter().getAdType() == 8) {
			adapter.startVideo();
		} else {
			adapter.showInterstitialAd();
		}
	}
}
