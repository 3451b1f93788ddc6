package com.rentatro.android.adp.s2s;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the house video opens the ad.
 */
final class ClickOpenListener implements View.OnTouchListener {

	private PublicCustomInterstitialAdapter adapter;

	ClickOpenListener(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			adapter.handleClick();
		}
		return true;
	}
}
