/*
 * Passes WebView events for the BeiJingMobile ad to its adapter: a finished page reports success
 * only for ad_type 3, and a tapped link in any other ad type goes to handleClick.
 */
package com.rentatro.android.adp.s2s;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BeiJingWebViewClient extends WebViewClient {

	private BeiJingMobileInterstitialApiAdapter adapter;

	private BeiJingWebViewClient(BeiJingMobileInterstitialApiAdapter adapter) {
		this.adapter = adapter;
	}

	BeiJingWebViewClient(BeiJingMobileInterstitialApiAdapter adapter, byte marker) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (adapter.adData != null && adapter.adData.getAd_type() == 3) {
			adapter.sendInterstitialRequestResult(true);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (adapter.adData != null && adapter.adData.getAd_type() != 3) {
			adapter.handleClick();
		}

		// Returning true keeps the WebView from navigating itself for every URL.
		return true;
	}

}
