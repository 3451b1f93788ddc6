/*
 * Prepares the interstitial view for a RenrenInterstitialApiAdapter on the handler's thread. It
 * creates a WebView with JavaScript enabled, no scrollbars and a RenrenInterstitialWebClient, then
 * calls displayAdData.
 */
package com.rentatro.android.adp.s2s;

import android.view.View;
import android.webkit.WebView;

import com.rentatro.android.util.L;

final class RenrenInterstitialDisplayRunnable implements Runnable {

	private RenrenInterstitialApiAdapter adapter = null;

	public RenrenInterstitialDisplayRunnable(
			final RenrenInterstitialApiAdapter adapter, final String data) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		// With no activity nothing is created and no result is reported.
		if (null != this.adapter.activity) {
			L.i("Example SDK", "Renren API display Ad");
			this.adapter.webView = new WebView(this.adapter.activity);
			this.adapter.webView.setBackgroundColor(0x00000002);
			this.adapter.webView.getSettings().setJavaScriptEnabled(true);
			this.adapter.webView.setHorizontalScrollBarEnabled(false);
			this.adapter.webView.setVerticalScrollBarEnabled(false);
			this.adapter.webView
					.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			this.adapter.webView.setWebViewClient(new RenrenInterstitialWebClient(
					this.adapter, (byte) 0));
			// displayAdData runs only after webView is assigned and configured on the adapter.
			this.adapter.displayAdData();
		}
	}

}
