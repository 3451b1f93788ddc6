package com.rentatro.android.adp.s2s;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An HTML-body ad (type 3) of BeiJingMobileApiAdapter is ready once its page loads; for the
 * others a tapped link opens the ad's click target.
 */
final class MyWebViewClient2 extends WebViewClient {
	private BeiJingMobileApiAdapter adapter;

	MyWebViewClient2(BeiJingMobileApiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (adapter.ad != null && adapter.ad.getAd_type() == 3) {
			new ImageLoadTask2(adapter).run();
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (adapter.ad != null && adapter.ad.getAd_type() != 3) {
			adapter.openClickTarget();
		}
		return true;
	}
}
