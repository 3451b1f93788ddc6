package com.rentatro.android.adp.s2s;

/**
 * Shows the interstitial HTML of BeiJingMobileInterstitialApiAdapter on the main thread.
 */
final class HtmlPostTask implements Runnable {
	private BeiJingMobileInterstitialApiAdapter adapter;
	private String html;

	HtmlPostTask(BeiJingMobileInterstitialApiAdapter adapter, String html) {
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		adapter.showAdWebView(html);
	}
}
