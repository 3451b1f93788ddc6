/*
 * Builds the ad WebView for AXdXwXoApiAdapter from adInfo's ad URL. With no ad info or an empty
 * URL it reports failure at once. Otherwise it creates the WebView, attaches ApiPageClient and a
 * touch listener, enables JavaScript and starts the load. Success is reported later by
 * ApiPageClient when the page finishes. Nothing happens without an activity, because the WebView
 * is created from it.
 */
package com.rentatro.android.adp.s2s;

import android.text.TextUtils;
import android.webkit.WebView;

import com.rentatro.android.util.L;

final class WebViewStarter implements Runnable {
	final AXdXwXoApiAdapter adapter;

	private WebViewStarter(AXdXwXoApiAdapter adapter) {
		this.adapter = adapter;
	}

	WebViewStarter(AXdXwXoApiAdapter adapter, byte unused) {
		this(adapter);
	}

	@Override
	public final void run() {
		if (this.adapter.activity != null) {
			if (this.adapter.adInfo == null) {
				L.e("AdsMOGO SDK", "axdxwxo fail : axdxwxo is null");
				this.adapter.notifyAdResult(false, null);
			} else {
				String str = this.adapter.adInfo.getAdurl();
				if (TextUtils.isEmpty(str)) {
					L.e("AdsMOGO SDK", "axdxwxo fail : Adurl is null");
					this.adapter.notifyAdResult(false, null);
				} else {
					this.adapter.webView = new WebView(this.adapter.activity);
					this.adapter.webView.setWebViewClient(new ApiPageClient(
							this.adapter, (byte) 0));
					this.adapter.webView.getSettings().setJavaScriptEnabled(
							true);
					this.adapter.webView.loadUrl(str);
					this.adapter.webView.getSettings().setDefaultTextEncodingName("UTF-8");
					this.adapter.webView.setHorizontalScrollBarEnabled(false);
					this.adapter.webView.setVerticalScrollBarEnabled(false);
					// ApiPageClient blocks every navigation without acting on it, so taps are
					// detected through this touch listener instead.
					this.adapter.webView.setOnTouchListener(new WebViewTouchListener(
							this));
				}
			}
		}
	}
}
