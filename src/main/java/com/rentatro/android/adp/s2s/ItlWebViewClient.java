/*
 * Sends WebView page events back into an AndroidItlAdapter, reading and updating that adapter's
 * shared fields. When a page starts, it may load and report JS and then forwards the event to the
 * AndroidWebView2 bridge. When a page finishes, it shows the API ad if no load signals are
 * expected. Every navigation is intercepted: URLs under the adapter's own domain count load
 * signals up to loadActionFlag or report an error, and all other URLs are handled as clicks.
 */
package com.rentatro.android.adp.s2s;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatro.android.ads.AndroidWebView2;
import com.rentatro.android.util.Logger;

final class ItlWebViewClient extends WebViewClient {

	private AndroidItlAdapter itlAdapter;

	ItlWebViewClient(AndroidItlAdapter itlAdapter) {
		this.itlAdapter = itlAdapter;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// A loadActionFlag of zero or less means no per-image load signals are awaited, so the
		// page finishing is enough to show the ad.
		if (itlAdapter.loadActionFlag <= 0) {
			Logger.d("Acme SDK", "s2s succeed");
			itlAdapter.showS2sApiAd();
		}
	}
	

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if(null != itlAdapter.adResponse) {
			if (itlAdapter.adResponse.getStatus() == 1 && itlAdapter.configCenter.getIsJsCount()) {
				itlAdapter.loadJsAndReport();
			}
		}
		if (itlAdapter.webView != null && itlAdapter.webView instanceof AndroidWebView2) {
			((AndroidWebView2)itlAdapter.webView).bridge.notifyPageStarted(view);
		}
	}
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (itlAdapter.webView != null && itlAdapter.webView instanceof AndroidWebView2) {
			((AndroidWebView2)itlAdapter.webView).bridge.notifyError(description);
		}
	}
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		// The prefix is rebuilt from domainFormat on each call, and any URL outside it is passed
		// to handleClick as an ad click.
		if (url.startsWith(String.format(itlAdapter.domainFormat, "acme", "www","acme"))) {
			if (itlAdapter.loadActionFlag > 0) {
				if (url.equals(String.format(itlAdapter.domainFormat, "acme", "www","acme") + "?action=load")) {
					// adState counts load signals. For example, if it starts at 0 and
					// loadActionFlag is 2, the first ?action=load makes it 1 and the second makes
					// it 2, which reaches the flag and shows the ad.
					itlAdapter.adState++;
					if (itlAdapter.adState >= itlAdapter.loadActionFlag) {
						itlAdapter.showS2sApiAd();
						Logger.d("Acme SDK", "s2s img succeed");
					}
				} else if (url.equals(String.format(itlAdapter.domainFormat, "acme", "www","acme") + "?action=error")) {
					Logger.e("Acme SDK", "s2s img err");
					itlAdapter.sendInterstitialRequestResult(false);
				} else {
					Logger.e("Acme SDK", "nonsupport url:" +url);
				}
			} else {
				Logger.e("Acme SDK", "s2s shouldOverrideUrlLoading err:acmeJs<=0");
			}
		} else {
			itlAdapter.handleClick(url);
		}
		// Returning true stops the WebView from navigating, for signal URLs and click URLs alike.
		return true;

	}
}
