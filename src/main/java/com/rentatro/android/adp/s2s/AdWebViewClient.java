/*
 * Catches every link the ad's web view tries to load and opens it outside that view. It first
 * starts the in-app AndroidWebView activity, putting the adapter in SendClickSingleton's map under
 * this client's toString so that activity can find it. If that fails, it removes the entry, opens
 * the link with ACTION_VIEW and reports the click itself.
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

final class AdWebViewClient extends WebViewClient {
	private AdsameApiAdapter adapter;
	AdWebViewClient(AdsameApiAdapter adsameApiAdapter) {
		adapter = adsameApiAdapter;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (adapter.activity != null && !TextUtils.isEmpty(url)) {
			SendClickSingleton.getInstance();
			// The same string serves as the map key, the bundle value and the key for the removal
			// below, so they always match.
			String id = this.toString();
			try {
				Intent intent = new Intent(adapter.activity, AndroidWebView.class);
				Bundle bundle = new Bundle();
				bundle.putString("link", url);
				SendClickSingleton.getAdapterMap().put(id, adapter);
				bundle.putString("sendClickSingleton", id);
				intent.putExtras(bundle);
				adapter.activity.startActivity(intent);
			} catch (Exception e) {
				// Fall back to the system browser when the in-app web view cannot be opened
				try {
					SendClickSingleton.getAdapterMap().remove(id);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e1) {
					L.e("Worker SDK", "AdSame open err:" + e);
				}
			}
		}
		// Returns true even when nothing was opened, so the web view never navigates by itself.
		return true;
	}
}
