package com.rentatro.android.adp.s2s;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatro.android.ads.AndroidWebView2;

/**
 * The house banner's page: an html ad is ready when its page has loaded (an image ad when its
 * image has, see ImageLoadedTask); a link it opens is the ad's click.
 */
final class AdWebViewClient2 extends WebViewClient {

	private PublicCustomAdapter adapter;

	AdWebViewClient2(PublicCustomAdapter adapter, byte unused) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (adapter.customAd != null && adapter.configCenter2.getIsJsCount()) {
			adapter.sendImpression();
		}
		if (adapter.webView instanceof AndroidWebView2) {
			((AndroidWebView2) adapter.webView).bridge.setWebView(view);
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (adapter.customAd != null && adapter.customAd.type == 6) {
			adapter.notifyAdResult(true, adapter.webView);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (adapter.webView instanceof AndroidWebView2) {
			((AndroidWebView2) adapter.webView).bridge.notifyError(description);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		adapter.onAdClick();
		return true;
	}
}
