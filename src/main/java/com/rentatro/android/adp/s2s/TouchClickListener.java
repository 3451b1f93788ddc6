/*
 * Counts an interstitial click on each ACTION_DOWN (action 0) and returns false, so the view still
 * gets the touch.
 */
package com.rentatro.android.adp.s2s;

import android.view.MotionEvent;
import android.view.View;

final class TouchClickListener implements View.OnTouchListener {

	private AndroidItlAdapter adapter;

	TouchClickListener(AndroidItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == 0) {
			adapter.sendInterstitialClickCount();
		}
		return false;
	}

}
