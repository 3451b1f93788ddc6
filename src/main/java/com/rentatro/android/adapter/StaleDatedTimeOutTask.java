/*
 * Timer task that calls onStaleDatedTimeOut() on the adapter it was built with when its timer
 * fires.
 */
package com.rentatro.android.adapter;

import java.util.TimerTask;

final class StaleDatedTimeOutTask
  extends TimerTask
{
  private AndroidAdapter adapter;
  
  StaleDatedTimeOutTask(AndroidAdapter paramAndroidAdapter)
  {
    this.adapter = paramAndroidAdapter;
  }
  
  @Override
  public final void run()
  {
    this.adapter.onStaleDatedTimeOut();
  }
}
