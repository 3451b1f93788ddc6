package com.rentatro.android.ads;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a toolbar button's pressed-state view once its fade-out ends.
 */
final class HidePressedAnimationListener implements Animation.AnimationListener {
	private AndroidWebView webView;
	private View pressedView;

	HidePressedAnimationListener(AndroidWebView webView, View pressedView) {
		this.webView = webView;
		this.pressedView = pressedView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		pressedView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
