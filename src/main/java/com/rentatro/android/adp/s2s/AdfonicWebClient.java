/*
 * WebViewClient for the adapter's ad page. Each finished page load reports success along with the
 * WebView, and every navigation the page tries is handled as a click outside the ad view. A click
 * first opens the URL in the AndroidWebView activity, which receives the link and a key under
 * which the adapter is stored in SendClickSingleton's map. If that launch throws, the map entry is
 * removed and the URL goes to a generic VIEW intent.
 */
package com.rentatro.android.adp.s2s;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.controller.SendClickSingleton;
import com.rentatro.android.util.L;

final class AdfonicWebClient extends WebViewClient {
	private AXdXfXoXnXiXcAdapter adapter;

	private AdfonicWebClient(AXdXfXoXnXiXcAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	AdfonicWebClient(AXdXfXoXnXiXcAdapter adapter, byte unused) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		this.adapter.notifyResult(true, webView);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView,
			String url) {
		if (this.adapter.activity == null) {
			L
					.d("AdsMOGO SDK", "adfonic click error context is null");
		} else {
			SendClickSingleton.getInstance();
			// The key is this client's own toString, so every click on the same client uses the
			// same key and a later put replaces the earlier entry.
			String key = toString();
			Intent intent;
			try {
				SendClickSingleton.getAdapterMap().put(key, adapter);
				intent = new Intent(adapter.activity, AndroidWebView.class);
				Bundle bundle = new Bundle();
				bundle.putString("link", url);
				bundle.putString("sendClickSingleton", key);
				intent.putExtras(bundle);
				adapter.activity.startActivity(intent);
			} catch (Exception ex) {
				// The entry is removed because the activity that would read it never started. Only
				// this fallback path calls reportClick itself.
				SendClickSingleton.getAdapterMap().remove(key);
				try {
				intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				adapter.activity.startActivity(intent);
				adapter.reportClick();
				} catch (Exception e2) {
					L.w("AdsMOGO SDK", "adfonic open url err:" + e2);
				}
			}
		}
		// Returning true stops the ad WebView from loading the URL, even when no activity is set
		// and nothing is opened.
		return true;
	}
}
