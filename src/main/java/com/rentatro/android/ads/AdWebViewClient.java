package com.rentatro.android.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of the full-screen landing page: tel:, market: and media links go to the system,
 * everything else loads in place.
 */
final class AdWebViewClient extends WebViewClient {
	private AndroidWebView webView;

	AdWebViewClient(AndroidWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return webView.handleScheme(url) != -1;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		webView.updateAdNavigationButtons();
	}
}
