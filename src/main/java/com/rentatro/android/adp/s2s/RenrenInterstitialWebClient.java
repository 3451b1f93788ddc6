package com.rentatro.android.adp.s2s;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the dialog once showInterstitialAd has loaded the page; a tapped http link opens in the
 * browser and is counted.
 */
final class RenrenInterstitialWebClient extends WebViewClient {
	private RenrenInterstitialApiAdapter adapter;

	RenrenInterstitialWebClient(RenrenInterstitialApiAdapter adapter, byte marker) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (adapter.fullScreenDialog != null && adapter.activity != null && !adapter.activity.isFinishing()) {
			adapter.fullScreenDialog.showFullAdDialog(view, true, adapter.interstitialWidth, adapter.interstitialHeight);
			adapter.sendInterstitialShowSucceed();
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
			return false;
		}
		if (adapter.activity != null) {
			adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			adapter.sendInterstitialClickCount();
		}
		return true;
	}
}
