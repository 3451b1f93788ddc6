/*
 * Wraps an AdVideoController for one activity and ad-space string, and relays its events to the
 * app's AdVideoListener through a VideoListenerAdapter. showVideo, start and stop only delegate to
 * the controller.
 */
package com.rentatro.android.ycm.android.ads.api;

import android.app.Activity;

import com.rentatro.android.ycm.android.ads.controller.AdVideoController;

public class AdVideo
{
  /**
   * Package-private so VideoListenerAdapter reads it per event; while it is null, events go
   * nowhere.
   */
  AdVideoListener mVideoListener;
  private AdVideoController mController;

  public AdVideo(Activity paramActivity, String paramString)
  {
    mController = new AdVideoController(paramActivity, paramString);
    initListener();
  }

  private void initListener()
  {
	  mController.setAdVideoControllerListener(new VideoListenerAdapter(this));
  }

  public void showVideo()
  {
    mController.showVideo();
  }

  public void setAdVideoListener(AdVideoListener arg) {
	  mVideoListener = arg;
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
