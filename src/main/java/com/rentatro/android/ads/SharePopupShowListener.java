/*
 * Animation listener on SharePopup's show slide; when the slide starts it makes the backdrop,
 * hidden by showAt, visible again and fades it in, so the dim and the panel arrive together.
 */
package com.rentatro.android.ads;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class SharePopupShowListener implements Animation.AnimationListener
{
	private SharePopup popup;
	
	SharePopupShowListener(SharePopup paramSharePopup)
	{
		this.popup = paramSharePopup;
	}
	
	@Override
	public final void onAnimationEnd(Animation paramAnimation)
	{
	}
	
	@Override
	public final void onAnimationRepeat(Animation paramAnimation)
	{
	}
	
	@Override
	public final void onAnimationStart(Animation paramAnimation)
	{
		if (this.popup.dimBackground != null)
		{
			this.popup.dimBackground.setVisibility(View.VISIBLE);
			View localView = this.popup.dimBackground;
			// Starts at 0.3 rather than 0 and runs 180 ms, the same length as the panel's
			// animation, on an accelerate-decelerate curve.
			AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.3F, 1.0F);
			localAlphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			AnimationSet localAnimationSet = new AnimationSet(true);
			localAnimationSet.addAnimation(localAlphaAnimation);
			localAnimationSet.setDuration(180L);
			localView.startAnimation(localAnimationSet);
		}
	}
}
