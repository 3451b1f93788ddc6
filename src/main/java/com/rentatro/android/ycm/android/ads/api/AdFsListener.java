/*
 * Callbacks that AdFullScreen forwards to the app for full-screen ad events: receipt, failure,
 * display, landing-page start and end, click and finish. None of them carries arguments.
 */
package com.rentatro.android.ycm.android.ads.api;

public abstract interface AdFsListener
{
  public abstract void onReceiveFullScreenAd();

  public abstract void onFailedToReceiveFullScreenAd();

  public abstract void onDisplayFullScreenAd();

  public abstract void onStartFullScreenLandPage();

  public abstract void onEndFullScreenLandpage();

  public abstract void onFinishFullScreenAd();

  public abstract void onClickFullScreenAd();
}
