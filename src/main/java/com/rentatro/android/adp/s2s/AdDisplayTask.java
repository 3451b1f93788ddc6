/*
 * Builds and loads the ad's web view on whatever thread runs it; AdRequestTask2 posts it to the
 * config interface's handler. It creates a new WebView on the adapter's activity, then attaches
 * the JavaScript bridge and AdWebViewClient. Last, it loads a small HTML page that wraps the
 * adapter's image URL in a link to its click URL.
 */
package com.rentatro.android.adp.s2s;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.rentatro.android.util.L;

final class AdDisplayTask implements Runnable {
	private AdsameApiAdapter adapter;
	AdDisplayTask(AdsameApiAdapter adsameApiAdapter) {
		adapter = adsameApiAdapter;
	}

	@Override
	public final void run() {
		// Does nothing when the adapter has no activity, so no web view is created and no result
		// is reported from here.
		if (adapter.activity != null) {
			L.i("Worker SDK", "AdSame API display Ad");
			adapter.webView = new WebView(adapter.activity);
			adapter.webView.setBackgroundColor(2);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			// The image's onload and onerror handlers call this bridge by the name
			// javaScriptInterface, so that name must match the script in the page below.
			adapter.webView.addJavascriptInterface(new AdsameApiAdapter.MyJavaScriptInterface(adapter), "javaScriptInterface");
			adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			adapter.webView.setWebViewClient(new AdWebViewClient(adapter));
			// Both URLs are HTML-escaped before they go into attributes, and the image is fixed at
			// 320 by 50.
			String data = String.format("<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;}</style><a href='%s'><img onerror=\"window.javaScriptInterface.imageOnError();\" onload=\"window.javaScriptInterface.imageOnload();\" width='%s' height='%s' src='%s'></img></a>", encodeAttribute(adapter.clkUrl), 320, 50, encodeAttribute(adapter.imgUrl));
			adapter.webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		}
	}

	/**
	 * Returns null for a null value, otherwise the HTML-escaped string form; for example, a & in a
	 * URL becomes &amp;.
	 */
	private static String encodeAttribute(Object value) {
		return value == null ? null : TextUtils.htmlEncode(value.toString());
	}
}
