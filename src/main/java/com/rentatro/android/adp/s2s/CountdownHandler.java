package com.rentatro.android.adp.s2s;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the seconds left of the house video (arg1 of each message).
 */
final class CountdownHandler extends Handler {

	private PublicCustomInterstitialAdapter adapter;

	CountdownHandler(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (adapter.tipView != null) {
			adapter.tipView.setText(" " + Math.max(msg.arg1, 0) + " ");
		}
	}
}
