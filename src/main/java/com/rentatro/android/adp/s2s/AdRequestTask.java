package com.rentatro.android.adp.s2s;

/**
 * Fetches the house ad off the UI thread, then renders it.
 */
final class AdRequestTask implements Runnable {

	private PublicCustomAdapter adapter;

	AdRequestTask(PublicCustomAdapter adapter, byte unused) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.customAd = adapter.requestCustomAd(adapter.getRation().key, adapter.getRation().type);
		if (adapter.customAd == null) {
			adapter.notifyAdResult(false, null);
		} else {
			PublicCustomAdapter.renderCustomAd(adapter);
		}
	}
}
