package com.rentatro.android.adp.s2s;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the second-click button once it has slid out, and brings the close button back.
 */
final class HideAnimationListener implements Animation.AnimationListener {

	private AndroidS2sAdapter adapter;

	HideAnimationListener(AndroidS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		adapter.buttonLayout.setVisibility(View.GONE);
		adapter.configInterface.setCloseButtonVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
