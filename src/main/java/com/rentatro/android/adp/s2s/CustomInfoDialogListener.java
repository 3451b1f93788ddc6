package com.rentatro.android.adp.s2s;

import com.rentatro.android.ads.AndroidWebView2;
import com.rentatro.android.ads.InfoDialogListener;

/**
 * The app info dialog of a house banner: tells the page the answer and counts the click.
 */
final class CustomInfoDialogListener implements InfoDialogListener {

	private PublicCustomAdapter adapter;

	CustomInfoDialogListener(PublicCustomAdapter adapter) {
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
		adapter.sendCountClick();
	}

	@Override
	public final void onDismiss() {
	}
}
