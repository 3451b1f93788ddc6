/*
 * On first run, creates the layout's AndroidCore with the layout's listener, then starts rotation
 * on it. Later runs reuse the same core.
 */
package com.rentatro.android.ads;

import com.rentatro.android.controller.AndroidCore;

public final class RotateStartTask
  implements Runnable
{
	private AndroidLayout layout;
	
  public RotateStartTask(AndroidLayout layout)
  {
	  this.layout = layout;
  }
  
  @Override
  public final void run()
  {
    if (layout.androidCore == null) {
    	layout.androidCore = new AndroidCore(layout, layout.listener);
    }
    layout.androidCore.startRotate(true);
  }
}
