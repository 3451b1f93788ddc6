/*
 * Animation listener on SharePopup's hide slide; it dismisses the popup when the slide ends, so
 * the window disappears only after the panel has moved out.
 */
package com.rentatro.android.ads;

import android.view.animation.Animation;

final class SharePopupDismissListener implements Animation.AnimationListener
{
	private SharePopup popup;
	
	SharePopupDismissListener(SharePopup paramSharePopup)
	{
		this.popup = paramSharePopup;
	}
	
	@Override
	public final void onAnimationEnd(Animation paramAnimation)
	{
		this.popup.dismiss();
	}
	
	@Override
	public final void onAnimationRepeat(Animation paramAnimation)
	{
	}
	
	@Override
	public final void onAnimationStart(Animation paramAnimation)
	{
	}
}
