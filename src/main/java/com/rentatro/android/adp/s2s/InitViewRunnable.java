package com.rentatro.android.adp.s2s;

/**
 * Builds the banner's web view on the UI thread.
 */
final class InitViewRunnable implements Runnable {

	private AndroidS2sAdapter adapter;

	InitViewRunnable(AndroidS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.initAdView();
	}
}
