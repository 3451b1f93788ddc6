package com.rentatro.android.adp.s2s;

/**
 * Starts the interstitial on the given adapter when run.
 */
final class ItlStartRunnable implements Runnable {
	ItlStartRunnable(AndroidItlAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored and only selects this constructor.
	 */
	ItlStartRunnable(AndroidItlAdapter adapter, byte unused) {
		this(adapter);
	}
	private AndroidItlAdapter adapter;

	@Override
	public final void run() {
		// once per ad: the page-loaded callback of the shown view comes back here
		if (adapter.webView == null) adapter.prepareAdView();
	}
	
}
