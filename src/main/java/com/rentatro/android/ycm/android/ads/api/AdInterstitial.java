/*
 * Wraps an AdItstController for one activity and ad-space string. A registered
 * InterstitialListenerAdapter relays the controller's events to the app's AdInterstitialListener,
 * and the final showItst, start and stop methods delegate directly to the controller.
 */
package com.rentatro.android.ycm.android.ads.api;

import android.app.Activity;

import com.rentatro.android.ycm.android.ads.controller.AdItstController;

public class AdInterstitial
{
  /**
   * Read by the adapter at callback time; it stays null, and events are ignored, until
   * setAdInterstitialListener is called.
   */
  AdInterstitialListener mItstListener;
  private AdItstController mController;

  public AdInterstitial(Activity paramActivity, String paramString)
  {
    mController = new AdItstController(paramActivity, paramString);
    initListener();
  }

  private void initListener()
  {
	  mController.setAdItstControllerListener(new InterstitialListenerAdapter(this));
  }

  public void setAdInterstitialListener(AdInterstitialListener arg) {
	  mItstListener = arg;
  }

  public final void showItst()
  {
    mController.showItst();
  }

  public final void start()
  {
    mController.start();
  }

  public final void stop()
  {
    mController.stop();
  }

}
