/*
 * Web view client for a PublicCustomInterstitialAdapter. Page start sends the JS handshake when
 * the config enables JS counting and hands the loading view to an AndroidWebView2 bridge. Load
 * errors pass their description to that bridge. Page finish reports success only for custom type 6
 * under ad type 128, and navigation calls handleClick only under ad type 128 for other custom
 * types.
 */
package com.rentatro.android.adp.s2s;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatro.android.ads.AndroidWebView2;

final class PublicCustomInterstitialWebClient extends WebViewClient {

	private PublicCustomInterstitialAdapter adapter;

	PublicCustomInterstitialWebClient(
			PublicCustomInterstitialAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	PublicCustomInterstitialWebClient(
			PublicCustomInterstitialAdapter adapter, byte marker) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// For ad type 128, type 6 counts as loaded when the page finishes, while other types are
		// handled through clicks in shouldOverrideUrlLoading.
		if (this.adapter.custom.type == 6
				&& this.adapter.configCenter3.getAdType() == 128) {
			this.adapter.sendRequestSuccess();
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);
		// 有效监控数统计

		if (null != this.adapter.custom
				&& this.adapter.configCenter3.getIsJsCount()) {
			this.adapter.sendJsHandshake();
		}
		// The bridge is given the view that started loading, so it holds the page's current
		// WebView.
		if (null != this.adapter.webView
				&& this.adapter.webView instanceof AndroidWebView2) {
			((AndroidWebView2) this.adapter.webView).bridge.setWebView(view);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// The error description string is what loadAssetDrawable receives.
		if (null != this.adapter.webView
				&& this.adapter.webView instanceof AndroidWebView2) {
			((AndroidWebView2) this.adapter.webView).bridge
					.loadAssetDrawable(description);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (this.adapter.configCenter3.getAdType() == 128
				&& null != this.adapter.custom
				&& this.adapter.custom.type != 6) {
			this.adapter.handleClick();
		}
		// Returns true for every URL, so the web view never follows links itself.
		return true;
	}
}
