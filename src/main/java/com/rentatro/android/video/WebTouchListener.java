/*
 * Touch listener on the panel's WebView. It returns false for every event, so the WebView's own
 * touch handling still receives each touch.
 */
package com.rentatro.android.video;

import android.view.MotionEvent;
import android.view.View;

final class WebTouchListener implements View.OnTouchListener {
	WebTouchListener(VideoPanel panel) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			event.getX();
			event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			event.getX();
			event.getY();
		} else {
			event.getAction();
		}
		
		return false;
	}

}
