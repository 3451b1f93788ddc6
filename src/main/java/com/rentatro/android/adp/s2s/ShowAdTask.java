/*
 * Runnable that shows the adapter's ad in the way that fits the owner's ad type: type 128 calls
 * showInterstitialAd, and every other type calls startVideo.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.adapter.AndroidAdapter;

final class ShowAdTask
  implements Runnable
{
  private AndroidAdapter adapter;
  private S2sInterstitialCore owner;

  ShowAdTask(S2sInterstitialCore owner, AndroidAdapter adapter)
  {
    this.owner = owner;
    this.adapter = adapter;
  }

  @Override
  public final void run()
  {
    if (this.owner.interstitial.getAndroidConfigCenter().getAdType() == 128)
    {
      this.adapter.showInterstitialAd();
      return;
    }
    this.adapter.startVideo();
  }
}
