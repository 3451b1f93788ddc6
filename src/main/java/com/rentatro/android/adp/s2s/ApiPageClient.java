/*
 * WebViewClient for AXdXwXoApiAdapter's ad page. Each finished load reports success and, when ad
 * info is present, starts a BeaconThread to request its show beacon URLs. Navigation inside the
 * page is always blocked.
 */
package com.rentatro.android.adp.s2s;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ApiPageClient extends WebViewClient {
	final AXdXwXoApiAdapter adapter;

	private ApiPageClient(AXdXwXoApiAdapter adapter) {
		this.adapter = adapter;
	}

	ApiPageClient(AXdXwXoApiAdapter adapter, byte unused) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		this.adapter.notifyAdResult(true, webView);
		if (this.adapter.adInfo != null) {
			// The adInfo check here guarantees BeaconThread has ad info to read.
			new BeaconThread(this).start();
		}
		super.onPageFinished(webView, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
}
