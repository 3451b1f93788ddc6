package com.rentatro.android.adp.s2s;

/**
 * Loads a house ad's html into its web view, on the UI thread; for the banner or the interstitial
 * adapter.
 */
final class LoadHtmlTask implements Runnable {

	private PublicCustomAdapter adapter;
	private PublicCustomInterstitialAdapter interstitialAdapter;
	private String html;

	LoadHtmlTask(PublicCustomAdapter adapter, String html) {
		this.adapter = adapter;
		this.html = html;
	}

	LoadHtmlTask(PublicCustomInterstitialAdapter adapter, String html) {
		this.interstitialAdapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		if (adapter != null) {
			adapter.loadAdHtml(html);
		} else {
			interstitialAdapter.loadHtml(html);
		}
	}
}
