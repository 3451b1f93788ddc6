package com.rentatro.android.adp.s2s;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps where the banner was touched; S2sWebViewClient decides on it when the click's link loads.
 */
final class AdTouchListener implements View.OnTouchListener {

	private AndroidS2sAdapter adapter;

	AdTouchListener(AndroidS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		adapter.touchX = event.getX();
		adapter.touchY = event.getY();
		return false;
	}
}
