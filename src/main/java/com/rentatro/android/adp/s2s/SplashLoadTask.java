package com.rentatro.android.adp.s2s;

/**
 * Shows the cached splash ad on the UI thread.
 */
final class SplashLoadTask implements Runnable {

	private PublicCustomAdapter adapter;

	SplashLoadTask(PublicCustomAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.splashView.show2();
	}
}
