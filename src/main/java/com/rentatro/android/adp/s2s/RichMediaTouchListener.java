package com.rentatro.android.adp.s2s;

import android.view.MotionEvent;
import android.view.View;

/**
 * Counts a click when a rich media house banner is touched.
 */
final class RichMediaTouchListener implements View.OnTouchListener {

	private PublicCustomAdapter adapter;

	RichMediaTouchListener(PublicCustomAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.sendCountClick();
		}
		return false;
	}
}
