package com.rentatro.android.adp.s2s;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reads the page script's acme://acme.example/?action=onload|fail reports; other links open in the browser.
 */
final class SmaatoBannerWebViewClient extends WebViewClient {
	private SXmXaXaXtXoAdapter adapter;

	SmaatoBannerWebViewClient(SXmXaXaXtXoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if ("acme".equals(uri.getScheme())) {
			String action = uri.getQueryParameter("action");
			if ("fail".equals(action)) {
				adapter.notifyRequestResult(false, view);
			} else if ("onload".equals(action)
					&& String.valueOf(uri.getQueryParameter("length")).equals(uri.getQueryParameter("index"))) {
				view.loadUrl("javascript:clearAdTimeout()");
				adapter.notifyRequestResult(true, view);
			}
			return true;
		}
		if (adapter.activity != null) {
			adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			adapter.reportClick();
		}
		return true;
	}
}
