package com.rentatro.android.adp.s2s;

import android.os.Handler;
import android.os.Message;

/**
 * A house interstitial that plays a video in AndroidWebView is ready as soon as it is parsed.
 */
final class S2sAdHandler extends Handler {

	private PublicCustomInterstitialAdapter adapter;

	S2sAdHandler(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		adapter.sendRequestSuccess();
	}
}
