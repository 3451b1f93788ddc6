package com.rentatro.android.adp.s2s;

/**
 * The interstitial's image has loaded: the ad is ready to show.
 */
final class ShowVideoTask implements Runnable {

	private PublicCustomInterstitialAdapter adapter;

	ShowVideoTask(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.sendRequestSuccess();
	}
}
