/*
 * Web view client for a MobFoxBannerApiAdapter banner. It reports success when the page finishes.
 * On any navigation it ignores the URL it is given and acts on the click URL and click type from
 * the adapter's parsed response instead.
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

final class MobFoxWebClient extends WebViewClient {
	
	private MobFoxBannerApiAdapter adapter = null;

	private MobFoxWebClient(final MobFoxBannerApiAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * The byte only selects this constructor; its value is ignored.
	 */
	MobFoxWebClient(final MobFoxBannerApiAdapter adapter, byte marker) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		this.adapter.notifyResult(true, this.adapter.webView);	
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Nothing opens without an activity, a response and a non-empty click URL; the url
		// parameter is never read.
		if (null != this.adapter.activity
				&& null != this.adapter.response) {
			if (!TextUtils.isEmpty(this.adapter.response.getClickurl())) {
				// A click type ending in "inapp" opens the click URL in AndroidWebView, with the
				// adapter put into SendClickSingleton's map under this client's toString. Any
				// other type goes straight to the system VIEW handler.
				if(this.adapter.response.getClicktype().endsWith("inapp")) {
					SendClickSingleton.getInstance();
					String key = toString();
					try {	
						Intent intent = new Intent(this.adapter.activity, AndroidWebView.class);
						Bundle data = new Bundle();
						data.putString("link", this.adapter.response.getClickurl());
						SendClickSingleton.getAdapterMap().put(key, this.adapter);
						data.putString("sendClickSingleton", key);
						intent.putExtras(data);
						this.adapter.activity.startActivity(intent);	
					} catch (Exception e) {
						// The map entry is removed before falling back to the system browser, and
						// reportClick runs only if that start succeeds.
						SendClickSingleton.getAdapterMap().remove(key);
						try {
						Intent it = new Intent();
						it.setAction(Intent.ACTION_VIEW);
						it.setData(Uri.parse(this.adapter.response.getClickurl()));
						this.adapter.activity.startActivity(it);
						this.adapter.reportClick();
						} catch (Exception e2) {
							L.w("AdsMOGO SDK", "mobfox open url err:" + e2);
						}
					}
				} else {
					// reportClick is called only after startActivity returns on this path.
					Intent it = new Intent();
					it.setAction(Intent.ACTION_VIEW);
					it.setData(Uri.parse(this.adapter.response.getClickurl()));
					this.adapter.activity.startActivity(it);
					this.adapter.reportClick();
				}
			}
		}
		// Always true, so the banner web view never navigates on its own.
		return true;
	}

}
