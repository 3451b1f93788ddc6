/*
 * Callbacks that AdInterstitial relays for an interstitial ad: receipt, failure, display, click
 * and close.
 */
package com.rentatro.android.ycm.android.ads.api;

public abstract interface AdInterstitialListener
{
  public abstract void onReceivedItstAd();

  public abstract void onFailedToReceiveItstAd();

  public abstract void onDisplayItst();

  public abstract void onClickItst();

  public abstract void onCloseItst();
}
