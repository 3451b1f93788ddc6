package com.rentatro.android.adp.s2s;

import android.view.MotionEvent;
import android.view.View;

/**
 * The second-click button of a house banner: a tap hides it and opens the ad.
 */
final class PopupTouchListener implements View.OnTouchListener {

	private PublicCustomAdapter adapter;
	private int x, y;

	PopupTouchListener(PublicCustomAdapter adapter, int x, int y) {
		this.adapter = adapter;
		this.x = x;
		this.y = y;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			adapter.getRation().cc = x + "," + y + "&";
			PublicCustomAdapter.showClickPopup(adapter, x, y);
			adapter.onAdClick();
		}
		return true;
	}
}
