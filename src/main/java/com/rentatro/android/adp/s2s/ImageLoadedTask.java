package com.rentatro.android.adp.s2s;

/**
 * The banner's image has loaded: the ad is ready.
 */
final class ImageLoadedTask implements Runnable {

	private PublicCustomAdapter adapter;

	ImageLoadedTask(PublicCustomAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.notifyAdResult(true, adapter.webView);
	}
}
