package com.rentatro.android.adp.s2s;

/**
 * Shows the cached splash ad on the UI thread.
 */
final class SplashStartRunnable implements Runnable {

	private AndroidS2sAdapter adapter;

	SplashStartRunnable(AndroidS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.splashAdView.show2();
	}
}
