/*
 * Callbacks that AdVideo relays for a video ad: receipt or failure to receive, play or failure to
 * play, finish and click.
 */
package com.rentatro.android.ycm.android.ads.api;

public abstract interface AdVideoListener
{
  public abstract void onReceiveVideoAd();

  public abstract void onPlayVideoAd();

  public abstract void onFailedToReceiveVideoAd();

  public abstract void onFailedToPlayVideoAd();

  public abstract void onFinishVideo();

  public abstract void onClickVideo();
}
