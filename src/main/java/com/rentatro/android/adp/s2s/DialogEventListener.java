package com.rentatro.android.adp.s2s;

import android.content.DialogInterface;

import com.rentatro.android.itl.InterstitialListener;

/**
 * The confirm dialog of a house interstitial with "ad_pop": shown, clicked or closed.
 */
final class DialogEventListener implements InterstitialListener {

	private PublicCustomInterstitialAdapter adapter;

	DialogEventListener(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick() {
		adapter.handleClick();
		adapter.sendCloseNotice();
	}

	@Override
	public final void onClose() {
		adapter.sendCloseNotice();
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		adapter.sendInterstitialShowSucceed();
	}
}
