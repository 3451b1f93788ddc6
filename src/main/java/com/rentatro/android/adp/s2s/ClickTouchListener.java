package com.rentatro.android.adp.s2s;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the house banner opens the ad.
 */
final class ClickTouchListener implements View.OnTouchListener {

	private PublicCustomAdapter adapter;

	ClickTouchListener(PublicCustomAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			adapter.onAdClick();
		}
		return true;
	}
}
