package com.rentatro.android.adp.s2s;

import android.view.MotionEvent;
import android.view.View;

/**
 * An html house interstitial (type 6) is clicked by a tap; other types click through their link,
 * see PublicCustomInterstitialWebClient.
 */
final class TrackTouchListener implements View.OnTouchListener {

	private PublicCustomInterstitialAdapter adapter;

	TrackTouchListener(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && adapter.custom != null && adapter.custom.type == 6) {
			adapter.handleClick();
		}
		return false;
	}
}
