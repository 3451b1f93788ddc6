/*
 * Refreshes configuration through AndroidConfigSource for the layout given as the second
 * constructor argument. That layout is held weakly, so once it has been collected, get() hands
 * null to AndroidConfigSource.
 */
package com.rentatro.android.ads;

import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigSource;

import java.lang.ref.WeakReference;

final class WeakLayoutTask
  implements Runnable
{
  private WeakReference<AndroidLayout> layoutRef;
  
  public WeakLayoutTask(AndroidLayout layout1,AndroidLayout layout2)
  {
    this.layoutRef = new WeakReference<AndroidLayout>(layout2);
  }
  
  @Override
  public final void run()
  {
    new AndroidConfigSource(this.layoutRef.get()).refreshConfig();
  }
}
