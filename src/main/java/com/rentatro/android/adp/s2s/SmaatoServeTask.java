package com.rentatro.android.adp.s2s;

/**
 * Builds the Smaato WebView on the main thread from the markup the request returned.
 */
final class SmaatoServeTask implements Runnable {
	private SXmXaXaXtXoAdapter banner;
	private SXmXaXaXtXoInterstitialAdapter interstitial;
	private String body;

	SmaatoServeTask(SXmXaXaXtXoAdapter banner, SXmXaXaXtXoInterstitialAdapter interstitial, String body) {
		this.banner = banner;
		this.interstitial = interstitial;
		this.body = body;
	}

	@Override
	public final void run() {
		if (banner != null) {
			banner.serveBanner(body);
		} else {
			interstitial.serveInterstitial(body);
		}
	}
}
