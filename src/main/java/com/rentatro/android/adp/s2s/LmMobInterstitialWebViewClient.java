package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A loaded page makes the interstitial ready; a tapped link opens in the browser and is counted.
 */
final class LmMobInterstitialWebViewClient extends WebViewClient {
	private LXmXMXoXbInterstitialAPIAdapter adapter;

	LmMobInterstitialWebViewClient(LXmXMXoXbInterstitialAPIAdapter adapter, byte marker) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		adapter.sendInterstitialRequestResult(true);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Activity activity = adapter.configInterface.getActivityReference().get();
		if (activity != null) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			adapter.reportClick();
		}
		return true;
	}
}
