/*
 * Wraps an AdFsController built from an activity and an ad-space string, and routes the
 * controller's callbacks to the app's AdFsListener through a FullScreenListenerAdapter. showFs,
 * start and stop pass straight through to the controller.
 */
package com.rentatro.android.ycm.android.ads.api;

import android.app.Activity;

import com.rentatro.android.ycm.android.ads.controller.AdFsController;

public class AdFullScreen
{
  /**
   * Package-private so the adapter can read it on every event; while it is null, events are
   * dropped, so it can be set at any time after construction.
   */
  AdFsListener mFsListener;
  private AdFsController mController;

  public AdFullScreen(Activity paramActivity, String paramString)
  {
    mController = new AdFsController(paramActivity, paramString);
    initListener();
  }

  private void initListener()
  {
	  mController.setAdFsControllerListener(new FullScreenListenerAdapter(this));
  }

  public void setAdFsListener(AdFsListener arg) {
	  mFsListener = arg;
  }

  public void showFs()
  {
    mController.showFs();
  }

  public void start()
  {
    mController.start();
  }

  public void stop()
  {
    mController.stop();
  }

}
