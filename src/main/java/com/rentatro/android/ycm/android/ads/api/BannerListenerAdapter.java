/*
 * Bridges AdBannerController callbacks to the owning AdView's AdBannerListener, adding the AdView
 * as the argument. The listener field is read afresh on every event, so a listener set after
 * construction still gets events, and a null one drops them.
 */
package com.rentatro.android.ycm.android.ads.api;

import com.rentatro.android.ycm.android.ads.conListener.AdBannerControllerListener;

/** Banner广告控制器的监听回调适配器 */
final class BannerListenerAdapter implements AdBannerControllerListener {
  private AdView view;

  BannerListenerAdapter(AdView view) {
    this.view = view;
  }

  @Override
  public final void onBannerFailedToReceiveAd() {
    if (view.mBannerListener != null) {
      view.mBannerListener.onFailedToReceiveAd(view);
    }
  }

  @Override
  public final void onBannerReceived() {
    if (view.mBannerListener != null) {
      view.mBannerListener.onReceiveAd(view);
    }
  }

  /**
   * Kept deprecated to match the deprecated onClickBanner in AdBannerListener.
   */
  @Override
  @Deprecated
  public final void onClickBanner() {
    if (view.mBannerListener != null)
      view.mBannerListener.onClickBanner(view);
  }

}
