/*
 * Connects the LmMob banner WebView to its adapter. A finished page reports success with the view
 * when the configured ad type is 2. A tapped link opens in AndroidWebView, or in an external VIEW
 * activity if that fails.
 */
package com.rentatro.android.adp.s2s;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatro.android.ads.AndroidWebView;
import com.rentatro.android.controller.SendClickSingleton;

final class LmMobWebViewClient extends WebViewClient {

	private LXmXMXoXbAPIAdapter adapter;

	private LmMobWebViewClient(LXmXMXoXbAPIAdapter adapter) {
		this.adapter = adapter;
	}

	LmMobWebViewClient(LXmXMXoXbAPIAdapter adapter, byte marker) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (adapter.configCenter.getAdType() == 2) {
			adapter.notifyResult(true, view);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		if (adapter.activity != null) {
			SendClickSingleton.getInstance();
			// The client's toString() is the key that stores the adapter in SendClickSingleton's
			// map, and it is passed in the extras with the link. The entry is removed if the
			// in-app activity cannot start, and only that fallback calls reportClick here.
			String sendClickSingletonFlag = this
					.toString();
			try {
				Intent intent = new Intent(adapter.activity,
						AndroidWebView.class);
				Bundle b = new Bundle();
				b.putString("link", url);
				SendClickSingleton
				.getAdapterMap().put(sendClickSingletonFlag,
								adapter);
				b.putString("sendClickSingleton",
						sendClickSingletonFlag);
				intent.putExtras(b);
				adapter.activity.startActivity(intent);
			} catch (Exception e) {
				SendClickSingleton
				.getAdapterMap().remove(sendClickSingletonFlag);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri u = Uri.parse(url);					
				intent.setData(u);
				adapter.activity.startActivity(intent);
				
				adapter.reportClick();
			}
		}
		return true;
	}

}
