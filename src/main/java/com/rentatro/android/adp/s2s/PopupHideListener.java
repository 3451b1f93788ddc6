package com.rentatro.android.adp.s2s;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the second-click button once it has slid out, and brings the close button back.
 */
final class PopupHideListener implements Animation.AnimationListener {

	private PublicCustomAdapter adapter;

	PopupHideListener(PublicCustomAdapter adapter, int x, int y) {
		this.adapter = adapter;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		adapter.popupLayout.setVisibility(View.GONE);
		adapter.configInterface2.setCloseButtonVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
