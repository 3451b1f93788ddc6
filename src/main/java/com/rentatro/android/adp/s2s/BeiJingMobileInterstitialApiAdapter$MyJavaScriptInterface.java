/*
 * Methods that the ad page's script calls through the name "javaScriptInterface": an image error
 * logs and reports the interstitial request as failed, and an image load reports it as succeeded.
 */
package com.rentatro.android.adp.s2s;

import android.webkit.JavascriptInterface;

import com.rentatro.android.util.L;

public final class BeiJingMobileInterstitialApiAdapter$MyJavaScriptInterface {
	final BeiJingMobileInterstitialApiAdapter adapter;

	public BeiJingMobileInterstitialApiAdapter$MyJavaScriptInterface(BeiJingMobileInterstitialApiAdapter adapter) {
		this.adapter = adapter;
	}

	@JavascriptInterface
	public final void adsmogoImageOnError() {
		L.e("Worker SDK", "image err");
		adapter.sendInterstitialRequestResult(false);
	}

	@JavascriptInterface
	public final void adsmogoImageOnload() {
		this.adapter.sendInterstitialRequestResult(true);
	}
}
