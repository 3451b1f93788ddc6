/*
 * Timer task that posts a ViewRemover for the listener's layout and container onto the layout's
 * handler.
 */
package com.rentatro.android.ads;

import java.util.TimerTask;

final class AnimationEndTask
  extends TimerTask
{
  private RotateAnimationListener owner;
  
  AnimationEndTask(RotateAnimationListener listener)
  {
    this.owner = listener;
  }
  
  @Override
  public final void run()
  {
    owner.layout.handler.post(new ViewRemover(owner.layout, owner.container));
  }
}
