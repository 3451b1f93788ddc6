/*
 * Delays a call to AndroidLayout.pushSubView until the task runs, pushing the layout's
 * lastPushedView into the given container with the stored mode and offsets.
 */
package com.rentatro.android.ads;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class DeferredLayoutTask
  implements Runnable
{
  private ViewGroup container;
  private int mode;
  /**
   * Both offsets default to -3 when the three-argument constructor is used.
   */
  private int offsetX = -3;
  private int offsetY = -3;
  /**
   * Held weakly so that a queued task does not keep the layout alive; if the layout has been
   * collected, run() does nothing.
   */
  private WeakReference<AndroidLayout> layoutRef;
 
  public DeferredLayoutTask(AndroidLayout layout1,ViewGroup container, int mode)
  {
	  this.layoutRef = new WeakReference<AndroidLayout>(layout1);
    this.container = container;
    this.mode = mode;
  }
  
  public DeferredLayoutTask(AndroidLayout layout1,ViewGroup container, int mode, int offsetX, int offsetY)
  {
	  this.layoutRef = new WeakReference<AndroidLayout>(layout1);
    this.container = container;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.mode = mode;
  }
  
  @Override
  public final void run()
  {
	  AndroidLayout layout = layoutRef.get();
	  if (layout != null) {
		  // lastPushedView is read when the task runs, not when it is built, so it is whatever
		  // view the layout pushed last by that time.
		  layout.pushSubView(layout.lastPushedView, container, mode, offsetX, offsetY);
	  }
  }
}
