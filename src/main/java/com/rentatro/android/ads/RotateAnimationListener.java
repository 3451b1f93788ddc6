/*
 * Handles the layout's transition animation. The layout is disabled while the animation plays and
 * enabled again when it ends. At the end, if a refresh timer exists, it is cancelled, and the old
 * container is hidden and then removed 50 ms later through AnimationEndTask and ViewRemover. If
 * the layout then reports a nonzero transition result, a short back-and-forth rotation starts on
 * the layout.
 */
package com.rentatro.android.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.rentatro.android.util.AndroidScreenCalc;

import java.util.Timer;

final class RotateAnimationListener
  implements Animation.AnimationListener
{
  final AndroidLayout layout;
  
	/**
	 * The view being replaced. It stays null when the constructor gets no view group, and then
	 * nothing is hidden, removed or timed.
	 */
	ViewGroup container = null;
  
  public RotateAnimationListener(AndroidLayout layout, ViewGroup viewGroup)
  {
    this.layout = layout;
    if (viewGroup != null)
    {
      container = viewGroup;
      // The sub-view timer starts only when a container is given.
      AndroidLayout.startSubViewTimer(layout, container);
    }
  }
  
  @Override
  public final void onAnimationEnd(Animation animation)
  {
    layout.setEnabled(true);
    if (layout.refreshTimer != null)
    {
      layout.cancelRefreshTimer();
      if (container != null)
      {
        // Removal follows 50 ms later through AnimationEndTask.
        container.setVisibility(View.GONE);
        new Timer().schedule(new AnimationEndTask(this), 50L);
      }
    }
    int transitionType = layout.getTransitionResult();
    if (transitionType != 0)
    {
      Activity activity = layout.activityReference.get();
      int width = layout.getWidth();
      int height = layout.getHeight();
      double density = AndroidScreenCalc.getDensity(activity);
      // Sizes under 10 px are replaced by density-scaled defaults before the pivot is taken at
      // width/2, height/2. With integer division, a 480x75 layout pivots at (240, 37).
      if (width < 10) {
        width = AndroidScreenCalc.convertToScreenPixels(320, density);
      }
      if (height < 10) {
        height = AndroidScreenCalc.convertToScreenPixels(50, density);
      }
      // wobble the layout around its centre
      RotateAnimation rotateAnimation;
      switch (transitionType)
      {
        case 1:
          // Swings between -5 and +5 degrees; repeat mode 2 (Animation.REVERSE) with 6 repeats
          // gives 7 passes of 50 ms each, about 350 ms in total.
          rotateAnimation = new RotateAnimation(-5.0F, 5.0F, width / 2, height / 2);
          rotateAnimation.setRepeatCount(6);
          rotateAnimation.setRepeatMode(2);
          rotateAnimation.setDuration(50L);
          break;
        default: 
          rotateAnimation = new RotateAnimation(-5.0F, 5.0F, width / 2, height / 2);
          rotateAnimation.setRepeatCount(6);
          rotateAnimation.setRepeatMode(2);
          rotateAnimation.setDuration(50L);
          break;
      } 
      layout.startAnimation(rotateAnimation);
    }
  }
  
  @Override
  public final void onAnimationRepeat(Animation animation) {}
  
  @Override
  public final void onAnimationStart(Animation animation)
  {
    layout.setEnabled(false);
  }
}
