/*
 * Handles navigation and page completion in an AnMobAPIAdapter's WebView. A link tap fires the
 * response's click tracking URLs and opens the link in AndroidWebView, falling back to any
 * ACTION_VIEW handler. A finished page completes the adapter's request as a success.
 */
package com.rentatro.android.adp.s2s;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.controller.SendClickSingleton;
import com.rentatro.android.util.L;

final class ClickWebViewClient extends WebViewClient {

	private AnMobAPIAdapter adapter;

	private ClickWebViewClient(AnMobAPIAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; this only delegates to the private constructor.
	 */
	ClickWebViewClient(AnMobAPIAdapter adapter, byte flag) {
		this(adapter);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// With no activity or no URL nothing opens, yet true is still returned, so the WebView
		// never navigates by itself.
		if (adapter.activity != null && !TextUtils.isEmpty(url)) {
			if (adapter.response != null) {
				adapter.sendCountUrls(adapter.response.clickUrl);
			}
			SendClickSingleton.getInstance();
			String key = this.toString();
			try {
				Intent intent = new Intent(adapter.activity, AndroidWebView.class);
				Bundle bundle = new Bundle();
				bundle.putString("link", url);
				SendClickSingleton.getAdapterMap().put(key, adapter);
				bundle.putString("sendClickSingleton", key);
				intent.putExtras(bundle);
				adapter.activity.startActivity(intent);
			} catch(Exception e) {
				try {
					// Drops the map entry first so the adapter is not left registered; only this
					// fallback path counts the click directly.
					SendClickSingleton.getAdapterMap().remove(key);
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
			        Uri uri = Uri.parse(url);
			        intent.setData(uri);
			        adapter.activity.startActivity(intent);
			        adapter.reportClick();
				} catch (Exception e1) {
					L.e("Worker SDK", "AdSame open err:" + e);
				}
			}
		}
		return true;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		adapter.finishRequest(true, view);
	}

}
