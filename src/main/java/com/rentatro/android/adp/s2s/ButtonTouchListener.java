package com.rentatro.android.adp.s2s;

import android.view.MotionEvent;
import android.view.View;

/**
 * The second-click button: a tap opens the link the first click was held back from.
 */
final class ButtonTouchListener implements View.OnTouchListener {

	private AndroidS2sAdapter adapter;
	private int clickX, clickY;

	ButtonTouchListener(AndroidS2sAdapter adapter, int clickX, int clickY) {
		this.adapter = adapter;
		this.clickX = clickX;
		this.clickY = clickY;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			adapter.getRation().cc = clickX + "," + clickY + "&";
			adapter.changeButtonHint(clickX, clickY);
			adapter.handleClick(adapter.savedUrl);
		}
		return true;
	}
}
