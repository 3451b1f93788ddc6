/*
 * Callbacks through which a native ad adapter reports clicks, request results and show results
 * back to the core; RequestController implements it and forwards the counts to statistics.
 */
package com.rentatro.android.natives.controller;

import com.rentatro.android.natives.AndroidNativeAdInfo;
import com.rentatro.android.natives.statistics.AdsCount;

import java.util.List;

/**
 * 桥接receiver self
 *
 */
public interface AndroidNativeCoreListener {
	void onClickAd(AdsCount adsCount);

	void onRequestFailure(AdsCount adsCount);

	void onRequestSuccess(List<AndroidNativeAdInfo> adInfos,
			AdsCount adsCount);

	void onShowFailure(AdsCount adsCount);

	void onShowSuccess(AdsCount adsCount);
}
