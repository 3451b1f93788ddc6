package com.rentatro.android.ads;

import android.app.Activity;

import com.rentatro.android.ycm.android.ads.listener.OnActionListener;

/**
 * Passes the page's share actions on to the landing page listener, when one is set.
 */
final class AdActionListener implements OnActionListener {
	private AndroidWebView webView;

	AdActionListener(AndroidWebView webView) {
		this.webView = webView;
	}

	@Override
	public void OnShare(Activity act) {
		if (AndroidWebView.landingPageListener != null) {
			AndroidWebView.landingPageListener.OnShare(act);
		}
	}

	@Override
	public void OnJSInit(Activity act) {
		if (AndroidWebView.landingPageListener != null) {
			AndroidWebView.landingPageListener.OnShareJSInit();
		}
	}
}
