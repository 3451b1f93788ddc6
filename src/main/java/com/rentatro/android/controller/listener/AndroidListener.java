package com.rentatro.android.controller.listener;

import android.view.ViewGroup;

import com.rentatro.android.adapter.AndroidBannerCustomEventPlatformAdapter;
import com.rentatro.android.adapter.AndroidCustomEventPlatformEnum;

/**
 * Callbacks of a banner (AndroidLayout) to the app.
 */
public interface AndroidListener {

	/** An ad view was shown; the String is the network name. */
	void onReceiveAd(ViewGroup adView, String adName);

	void onRequestAd(String adName);

	/** @return true to keep the ad when its close button is pressed */
	boolean onCloseAd();

	void onClickAd(String adName);

	void onRealClickAd();

	void onFailedReceiveAd();

	void onInitFinish();

	void onCloseMogoDialog();

	/** The app's adapter class for a custom event network (types 81–83), or null. */
	Class<? extends AndroidBannerCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
			AndroidCustomEventPlatformEnum platform);
}
