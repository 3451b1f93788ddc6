/*
 * Wraps the interstitial adapter's static createWebView call in a Runnable, so that the ad HTML
 * can be posted to a Handler's thread.
 */
package com.rentatro.android.adp.s2s;

final class LmMobInterstitialHtmlTask implements Runnable{

	private LXmXMXoXbInterstitialAPIAdapter adapter;
	private String html;
	public LmMobInterstitialHtmlTask(LXmXMXoXbInterstitialAPIAdapter adapter, String html){
		this.adapter = adapter;
		this.html = html;
	}
	@Override
	public final void run() {
		LXmXMXoXbInterstitialAPIAdapter.createWebView(adapter, html);
	}
}
