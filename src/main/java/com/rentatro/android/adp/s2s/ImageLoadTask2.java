package com.rentatro.android.adp.s2s;

/**
 * The ad image of BeiJingMobileApiAdapter has loaded: the banner is ready and its display
 * trackers are called.
 */
final class ImageLoadTask2 implements Runnable {
	private BeiJingMobileApiAdapter adapter;

	ImageLoadTask2(BeiJingMobileApiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.notifyResult(true, adapter.webView);
		if (adapter.ad != null && adapter.ad.getDisplay_count().size() > 0) {
			new BeiJingCountTask(adapter, adapter.ad.getDisplay_count()).start();
		}
	}
}
