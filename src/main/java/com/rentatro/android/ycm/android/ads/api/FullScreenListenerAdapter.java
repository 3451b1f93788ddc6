/*
 * Bridges AdFsController callbacks to the AdFullScreen's AdFsListener. Each method reads the
 * listener field at call time and does nothing while it is null, so the app can register or
 * replace its listener at any point. Most names match one to one, and the receive and fail
 * callbacks are renamed on the way through.
 */
package com.rentatro.android.ycm.android.ads.api;

import com.rentatro.android.ycm.android.ads.conListener.AdFsControllerListener;

/** 全屏广告控制器的监听回调适配器 */
final class FullScreenListenerAdapter implements AdFsControllerListener {
  private AdFullScreen screen;

  FullScreenListenerAdapter(AdFullScreen view) {
    screen = view;
  }

  @Override
  public final void onClickFullScreenAd() {
    if (screen.mFsListener != null) {
      screen.mFsListener.onClickFullScreenAd();
    }
  }

  @Override
  public final void onDisplayFullScreenAd() {
    if (screen.mFsListener != null) {
      screen.mFsListener.onDisplayFullScreenAd();
    }
  }

  @Override
  public final void onEndFullScreenLandpage() {
    if (screen.mFsListener != null) {
      screen.mFsListener.onEndFullScreenLandpage();
    }
  }

  @Override
  public final void onFinishFullScreenAd() {
    if (screen.mFsListener != null) {
      screen.mFsListener.onFinishFullScreenAd();
    }
  }

  /**
   * The controller's onFsFailedToReceiveAd becomes the public onFailedToReceiveFullScreenAd.
   */
  @Override
  public final void onFsFailedToReceiveAd() {
    if (screen.mFsListener != null) {
      screen.mFsListener.onFailedToReceiveFullScreenAd();
    }
  }

  /**
   * The controller's onFsReceived becomes the public onReceiveFullScreenAd.
   */
  @Override
  public final void onFsReceived() {
    if (screen.mFsListener != null) {
      screen.mFsListener.onReceiveFullScreenAd();
    }
  }

  @Override
  public final void onStartFullScreenLandPage() {
    if (screen.mFsListener != null) {
      screen.mFsListener.onStartFullScreenLandPage();
    }
  }

}
