/*
 * Treats every ACTION_DOWN (action 0) on the ad WebView as a click and calls performClick on the
 * adapter. Returning false leaves the touch for the WebView to handle as usual.
 */
package com.rentatro.android.adp.s2s;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener implements View.OnTouchListener {
	private WebViewStarter owner;

	WebViewTouchListener(WebViewStarter starter) {
		this.owner = starter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == 0) {
			AXdXwXoApiAdapter.performClick(owner.adapter);
		}
		return false;
	}
}
