package com.rentatro.android.ads;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the toolbar of the plain landing page: the loading animation while a page loads, the
 * back and forward buttons once it is done.
 */
final class BrowserChromeClient extends WebChromeClient {
	private AndroidWebView webView;

	BrowserChromeClient(AndroidWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress < 100) {
			if (!webView.loading) {
				webView.startLoadingAnimation();
			}
		} else {
			webView.updateNavigationButtons();
		}
		super.onProgressChanged(view, newProgress);
	}
}
