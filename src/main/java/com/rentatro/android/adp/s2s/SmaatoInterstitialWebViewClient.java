package com.rentatro.android.adp.s2s;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatro.android.util.AndroidScreenCalc;

/**
 * Reads the page script's acme://acme.example/?action=onload|fail reports; the loaded image size
 * becomes the dialog size. Other links open in the browser.
 */
final class SmaatoInterstitialWebViewClient extends WebViewClient {
	private SXmXaXaXtXoInterstitialAdapter adapter;

	SmaatoInterstitialWebViewClient(SXmXaXaXtXoInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if ("acme".equals(uri.getScheme())) {
			String action = uri.getQueryParameter("action");
			if ("fail".equals(action)) {
				adapter.sendInterstitialRequestResult(false);
			} else if ("onload".equals(action) && !adapter.adLoaded
					&& String.valueOf(uri.getQueryParameter("length")).equals(uri.getQueryParameter("index"))) {
				view.loadUrl("javascript:clearAdTimeout()");
				adapter.dialogWidth = AndroidScreenCalc.convertToScreenPixels(
						Integer.parseInt(uri.getQueryParameter("width")), adapter.density);
				adapter.dialogHeight = AndroidScreenCalc.convertToScreenPixels(
						Integer.parseInt(uri.getQueryParameter("height")), adapter.density);
				adapter.markReady();
			}
			return true;
		}
		if (adapter.activity != null) {
			adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			adapter.sendInterstitialClickCount();
		}
		return true;
	}
}
