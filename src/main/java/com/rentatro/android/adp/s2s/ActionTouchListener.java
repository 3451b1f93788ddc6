package com.rentatro.android.adp.s2s;

import android.view.MotionEvent;
import android.view.View;

/**
 * Counts a click when a rich media house interstitial is touched.
 */
final class ActionTouchListener implements View.OnTouchListener {

	private PublicCustomInterstitialAdapter adapter;

	ActionTouchListener(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.sendClickCount();
		}
		return false;
	}
}
