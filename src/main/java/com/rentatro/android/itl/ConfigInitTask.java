package com.rentatro.android.itl;

import android.app.Activity;
import android.view.ViewGroup;

import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigSource;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.L;

/**
 * Fills the interstitial's config center (ad type 128, or 8 for the video of type 3) and starts the
 * config fetch. A center made earlier by setShowMask is kept.
 */
final class ConfigInitTask implements Runnable {

	private AndroidInterstitial interstitial;
	private String appId;
	private boolean manualRefresh;
	private int type;
	private ViewGroup viewGroup;

	ConfigInitTask(AndroidInterstitial interstitial, AndroidInterstitial source, String appId, boolean manualRefresh,
			int type, ViewGroup viewGroup) {
		this.interstitial = interstitial;
		this.appId = appId;
		this.manualRefresh = manualRefresh;
		this.type = type;
		this.viewGroup = viewGroup;
	}

	@Override
	public final void run() {
		Activity activity = interstitial.activityReference.get();
		if (activity == null) {
			return;
		}
		if (interstitial.configCenter == null) {
			interstitial.configCenter = new AndroidConfigCenter();
		}
		AndroidConfigCenter center = interstitial.configCenter;
		center.setIsJsCount(false);
		center.setAppid(appId);
		center.setAdType(type == 3 ? 8 : 128);
		center.setExpressMode(false);
		center.setManualRefresh(manualRefresh);
		center.setView(viewGroup);
		center.setCountryCode(CountryCodeHelper.getCountryCode(activity));
		center.setPngSize(AndroidScreenCalc.getPngSize(activity));
		L.d_developer("AdsMOGO SDK", "getInfo start");
		new AndroidConfigSource(interstitial).refreshConfig();
	}
}
