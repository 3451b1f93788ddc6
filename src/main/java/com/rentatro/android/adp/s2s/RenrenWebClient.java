/*
 * Web view client for a RenrenApiAdapter banner. It reports success when the page finishes and
 * sorts navigations by URL scheme: http and https open in AndroidWebView with a fallback to the
 * system VIEW handler, amsg links are consumed, and any other scheme returns false so the web view
 * loads it.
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

final class RenrenWebClient extends WebViewClient {
	
	private RenrenApiAdapter adapter = null;
	
	private RenrenWebClient(final RenrenApiAdapter adapter) {
		super();
		
		this.adapter = adapter;
	}

	RenrenWebClient(final RenrenApiAdapter adapter, byte marker) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		this.adapter.notifyResult(true, this.adapter.webView);	
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (null != this.adapter.activity) {
			if (!TextUtils.isEmpty(url)) {
				Uri uri = Uri.parse(url);
				// For amsg, getHost's result is discarded and true is returned, so the link has no
				// visible effect.
				if ("amsg".equals(uri.getScheme())) {
					uri.getHost();
				} else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
				    // The adapter is put into SendClickSingleton's map under this client's
				    // toString, and the key is passed in the extras as sendClickSingleton.
				    SendClickSingleton.getInstance();
					String key = toString();
					try {	
						Intent intent = new Intent(this.adapter.activity, AndroidWebView.class);
						Bundle data = new Bundle();
						data.putString("link", url);
						SendClickSingleton.getAdapterMap().put(key, this.adapter);
						data.putString("sendClickSingleton", key);
						intent.putExtras(data);
						this.adapter.activity.startActivity(intent);	
					} catch (Exception e) {
						// On fallback the map entry is removed and the system browser opens the
						// URL; this client calls getSerialNumber here, where the other clients
						// call reportClick.
						try{
							SendClickSingleton.getAdapterMap().remove(key);
						    Intent intent = new Intent();   
							intent.setAction("android.intent.action.VIEW");   
							intent.setData(Uri.parse(url));   
							this.adapter.activity.startActivity(intent);
						
					    	this.adapter.getSerialNumber();
					    }catch(Exception e2) {
					    	L.e("Example SDK", "AdSame open err:" + e);
					    }
					}
				} else {
					// This is the only path that lets the web view follow a link itself, such as a
					// tel: link.
					return false;
				}
			}
		}
		// Reached with no activity, an empty URL, or after amsg or http handling, and stops the
		// web view from navigating.
		return true;
	}

}
