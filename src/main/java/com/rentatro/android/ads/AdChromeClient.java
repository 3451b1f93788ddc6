package com.rentatro.android.ads;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the full-screen landing page: the toolbar's loading state, and full-screen
 * custom views (HTML5 video) shown in customViewContainer.
 */
final class AdChromeClient extends WebChromeClient {
	private AndroidWebView webView;

	AdChromeClient(AndroidWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress < 100) {
			if (!webView.loading) {
				webView.startLoadingAnimation();
			}
		} else {
			webView.updateAdNavigationButtons();
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if (webView.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		webView.customView = view;
		webView.customViewCallback = callback;
		webView.customViewContainer.addView(view);
		webView.customViewContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHideCustomView() {
		if (webView.customView == null) {
			return;
		}
		webView.customView.setVisibility(View.GONE);
		webView.customViewContainer.removeView(webView.customView);
		webView.customView = null;
		webView.customViewContainer.setVisibility(View.GONE);
		webView.customViewCallback.onCustomViewHidden();
	}
}
