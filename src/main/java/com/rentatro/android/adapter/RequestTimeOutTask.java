/*
 * Timer task that calls requestTimeOut() on the adapter it was built with when the request timer
 * fires.
 */
package com.rentatro.android.adapter;

import java.util.TimerTask;

final class RequestTimeOutTask
  extends TimerTask
{
  private AndroidAdapter adapter;
  
  RequestTimeOutTask(AndroidAdapter paramAndroidAdapter)
  {
    this.adapter = paramAndroidAdapter;
  }
  
  @Override
  public final void run()
  {
    this.adapter.requestTimeOut();
  }
}
