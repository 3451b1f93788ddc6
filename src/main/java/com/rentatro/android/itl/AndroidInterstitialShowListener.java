package com.rentatro.android.itl;

/**
 * Told when an adapter has shown its interstitial.
 */
public interface AndroidInterstitialShowListener {

	public void onInterstitialShowed();
}
