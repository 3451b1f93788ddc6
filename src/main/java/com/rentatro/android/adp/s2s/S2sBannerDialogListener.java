package com.rentatro.android.adp.s2s;

import com.rentatro.android.ads.AndroidWebView2;
import com.rentatro.android.ads.InfoDialogListener;
import com.rentatro.android.controller.AndroidCore;

/**
 * The app info dialog of an S2S banner: tells the page the answer and counts the click.
 */
final class S2sBannerDialogListener implements InfoDialogListener {

	private AndroidS2sAdapter adapter;

	S2sBannerDialogListener(AndroidS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCancel() {
		if (adapter.webView instanceof AndroidWebView2) {
			((AndroidWebView2) adapter.webView).bridge.reportDialogResult("1");
		}
	}

	@Override
	public final void onConfirm() {
		if (adapter.webView instanceof AndroidWebView2) {
			((AndroidWebView2) adapter.webView).bridge.reportDialogResult("2");
		}
		adapter.sendClickCount();
	}

	@Override
	public final void onDismiss() {
		AndroidCore core = adapter.adsMogoCoreReference == null ? null : adapter.adsMogoCoreReference.get();
		if (core != null && !adapter.configCenter.getIsJsCount()) {
			adapter.getRation().tag = "1";
			core.countClick(adapter.getRation());
		}
	}
}
