package com.rentatro.android.adp.s2s;

import android.view.MotionEvent;
import android.view.View;

/**
 * Counts a click when a rich media banner is touched.
 */
final class RMTouchListener implements View.OnTouchListener {

	private AndroidS2sAdapter adapter;

	RMTouchListener(AndroidS2sAdapter adapter) {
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
