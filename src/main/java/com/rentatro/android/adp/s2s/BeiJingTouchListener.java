package com.rentatro.android.adp.s2s;

import android.view.MotionEvent;
import android.view.View;

import com.rentatro.android.adapter.AndroidAdapter;

/**
 * A tap on a BeiJingMobile HTML-body ad (type 3) opens its click target.
 */
final class BeiJingTouchListener implements View.OnTouchListener {
	private AndroidAdapter adapter;

	BeiJingTouchListener(AndroidAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (adapter instanceof BeiJingMobileApiAdapter) {
				((BeiJingMobileApiAdapter) adapter).openClickTarget();
			} else {
				((BeiJingMobileInterstitialApiAdapter) adapter).handleClick();
			}
		}
		return false;
	}
}
