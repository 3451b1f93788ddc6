package com.rentatro.android.itl;

import android.view.View;

import com.rentatro.android.adapter.AndroidCustomEventPlatformEnum;
import com.rentatro.android.adapter.AndroidInterstitialCustomEventPlatformAdapter;

/**
 * Receives the states of interstitial and video ads; the app implements it.
 */
public interface AndroidInterstitialListener {

	/** The config is loaded and the first request starts. */
	public void onInitFinish();

	/** An ad is on screen. */
	public void onShowInterstitialScreen(String adName);

	/** A loaded ad went stale; true keeps it and reloads at the next show. */
	public boolean onInterstitialStaleDated(String adName);

	public void onVideoReward(String adName, double amount);

	/** Every click. */
	public void onInterstitialRealClickAd(String adName);

	/** The first click of each ad. */
	public void onInterstitialClickAd(String adName);

	/** The close button was clicked; the return value decides whether the dialog closes. */
	public boolean onInterstitialClickCloseButton();

	/** The ad closed; true when it closed by itself. */
	public void onInterstitialCloseAd(boolean isAutomatic);

	/** A view shown above the ad, or null. */
	public View onInterstitialGetView();

	/** The app's adapter class for a custom event network (types 81 to 83). */
	public Class<? extends AndroidInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(AndroidCustomEventPlatformEnum platform);
}
