/*
 * Callbacks that a banner AdView reports to the app; each one passes the AdView the event came
 * from.
 */
package com.rentatro.android.ycm.android.ads.api;

public interface AdBannerListener
{
  public abstract void onReceiveAd(AdView paramAdView);

  public abstract void onFailedToReceiveAd(AdView paramAdView);

  @Deprecated
  public abstract void onClickBanner(AdView paramAdView);
}
