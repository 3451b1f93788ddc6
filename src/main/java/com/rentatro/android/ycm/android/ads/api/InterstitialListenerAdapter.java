/*
 * Bridges AdItstController callbacks to the AdInterstitial's AdInterstitialListener, with matching
 * method names on both sides. The listener is looked up on each event rather than captured at
 * construction, so it may be set later; while it is null, every event is silently ignored.
 */
package com.rentatro.android.ycm.android.ads.api;

import com.rentatro.android.ycm.android.ads.conListener.AdItstControllerListener;

/** 插播广告控制器的监听回调适配器 */
final class InterstitialListenerAdapter implements AdItstControllerListener {
  private AdInterstitial interstitial;

  /**
   * Holds the wrapper rather than its listener, which is what allows a late
   * setAdInterstitialListener to take effect.
   */
  InterstitialListenerAdapter(AdInterstitial itst) {
    interstitial = itst;
  }

  @Override
  public final void onClickItst() {
    if (interstitial.mItstListener != null) {
      interstitial.mItstListener.onClickItst();
    }
  }

  @Override
  public final void onCloseItst() {
    if (interstitial.mItstListener != null) {
      interstitial.mItstListener.onCloseItst();
    }
  }

  @Override
  public final void onDisplayItst() {
    if (interstitial.mItstListener != null) {
      interstitial.mItstListener.onDisplayItst();
    }
  }

  @Override
  public final void onFailedToReceiveItstAd() {
    if (interstitial.mItstListener != null) {
      interstitial.mItstListener.onFailedToReceiveItstAd();
    }
  }

  @Override
  public final void onReceivedItstAd() {
    if (interstitial.mItstListener != null) {
      interstitial.mItstListener.onReceivedItstAd();
    }
  }

}
