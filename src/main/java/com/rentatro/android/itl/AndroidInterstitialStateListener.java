package com.rentatro.android.itl;

/**
 * Told whenever the interstitial starts or stops waiting to show an ad.
 */
public interface AndroidInterstitialStateListener {

	public void onInterstitialStateChange(boolean isWaiting);
}
