/*
 * Web view client for a LeadboltAdapter banner. It reports a successful load when the page
 * finishes, and turns any non-empty URL the page navigates to into a click that opens outside the
 * banner.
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

final class LeadboltWebClient extends WebViewClient {

	private LeadboltAdapter adapter = null;

	private LeadboltWebClient(final LeadboltAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * The byte only selects this constructor; its value is ignored and the private constructor
	 * does the work.
	 */
	LeadboltWebClient(final LeadboltAdapter adapter, byte marker) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// Success is reported with the adapter's webView field, not with the view passed in.
		this.adapter.notifyResult(true, this.adapter.webView);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (null != this.adapter.activity) {
			if (!TextUtils.isEmpty(url)) {
				SendClickSingleton.getInstance();
				// This client's toString is the key under which the adapter is put into
				// SendClickSingleton's map, and the same key goes into the intent extras as
				// sendClickSingleton.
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
					// If AndroidWebView cannot be started, the map entry is removed and the URL
					// goes to the system VIEW handler; reportClick is called only on this fallback
					// path.
					try{
						SendClickSingleton.getAdapterMap().remove(key);
						Intent intent = new Intent();   
						intent.setAction("android.intent.action.VIEW");   
						intent.setData(Uri.parse(url));   
						this.adapter.activity.startActivity(intent);
						this.adapter.reportClick();
				    }catch(Exception e2) {
				    	L.e("Example SDK", "Leadbolt open err:" + e);
				    }
				}
				return true;
			}
		}
		// true is returned in every case, so the banner never loads the link itself, even with no
		// activity or an empty URL.
		return true;
	}

}
