/*
 * When run, reports a successful ad result with the adapter's current web view.
 */
package com.rentatro.android.adp.s2s;

final class ImageLoadTask implements Runnable {
	private AdsameApiAdapter adapter;
	ImageLoadTask(AdsameApiAdapter adsameApiAdapter) {
		adapter = adsameApiAdapter;
	}

	@Override
	public final void run() {
		adapter.notifyResult(true, adapter.webView);
	}
}
