/*
 * When the interstitial close timer fires, clears the adapter's timer and reports the ad as closed
 * with false. These are the same two steps a close report from the ad network performs, and they
 * run on the Timer's background thread.
 */
package com.rentatro.android.adapter;

import com.rentatro.android.util.L;

import java.util.TimerTask;

final class CloseTimerTask
  extends TimerTask
{
  private AndroidInterstitialCustomEventPlatformAdapter adapter;
  
  CloseTimerTask(AndroidInterstitialCustomEventPlatformAdapter paramAndroidInterstitialCustomEventPlatformAdapter)
  {
    this.adapter = paramAndroidInterstitialCustomEventPlatformAdapter;
  }
  
  @Override
  public final void run()
  {
    L.d("MediationKit", "AndroidInterstitialCustomEventPlatform colseedTimeOut");
    this.adapter.cancelCloseTimer();
    this.adapter.sendInterstitialCloseed(false);
  }
}
