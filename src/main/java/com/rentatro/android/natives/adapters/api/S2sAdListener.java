/*
 * Reports impressions and clicks for one parsed native ad through its adapter. For CPA ads, it
 * also hands install-tracking data to ActService on click. parseAds uses the long constructor for
 * primary ads and the short one for substitutes. The inherited isSendShow and isSendClick flags
 * are cleared after the first report, so later calls on this listener only log.
 */
package com.rentatro.android.natives.adapters.api;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.rentatro.android.natives.adapters.AndroidNativeAdapterCountListeneParent;
import com.rentatro.android.natives.adapters.AndroidNativeAdapterListener;
import com.rentatro.android.natives.service.ActService;
import com.rentatro.android.natives.statistics.AdsCount;
import com.rentatro.android.natives.util.GetUserInfo;
import com.rentatro.android.natives.util.L;

final class S2sAdListener extends AndroidNativeAdapterCountListeneParent
		implements AndroidNativeAdapterListener {

	private AdsCount count;
	private AndroidNativeS2sAdapter adapter;

	// S2S
	private String packageName;
	/**
	 * Holds the ad's latype from parseAds. With the short constructor it stays 0, so the CPA path
	 * in onClickAd never runs.
	 */
	private int optType;
	private String installUrl;
	private String reportUrl;

	public S2sAdListener(AndroidNativeS2sAdapter adapter, AdsCount count) {
		this.adapter = adapter;
		this.count = count;
	}

	public S2sAdListener(AndroidNativeS2sAdapter adapter, AdsCount count,
			int optType, String packageName, String installUrl,
			String reportUrl) {
		this.adapter = adapter;
		this.count = count;
		this.packageName = packageName;
		this.installUrl = installUrl;
		this.reportUrl = reportUrl;
		this.optType = optType;

	}

	@Override
	public final void onAttachAdView(ViewGroup group) {
		if (isSendShow) {
			adapter.sendOnAttachAdView(count);
			isSendShow = false;
		} else {
			L.d("WorkerNative", "Do not send OnAttachAdView");
		}
	}

	@Override
	public final void onClickAd() {
		if (isSendClick) {
			adapter.sendonClickAd(count);
			isSendClick = false;
		} else {
			L.d("WorkerNative", "Do not send onClickAd");
		}

		// The service starts only for an ad with a package name and latype 2. It also needs at
		// least one of the install URL and the report URL to be present.
		if (!TextUtils.isEmpty(packageName) && optType == 2) {
			if (TextUtils.isEmpty(installUrl)
					&& TextUtils.isEmpty(reportUrl)) {
				L.w("WorkerNative", adapter.getRation().name
						+ " cpa iurl and rurl is null");
				return;
			} else {

				// Without GET_TASKS, the click is still reported, but no service is started.
				boolean isPermission = GetUserInfo.isPermission(
						adapter.activity, "android.permission.GET_TASKS");
				if (isPermission) {
					Intent intent_act = new Intent(adapter.activity,
							ActService.class);
					intent_act.putExtra("rurl", reportUrl);
					intent_act.putExtra("iurl", installUrl);
					intent_act.putExtra("pkg", packageName);
					// The click time in milliseconds travels as an intent extra along with both
					// URLs and the package name.
					intent_act.putExtra("package_time",
							System.currentTimeMillis());
					adapter.activity.startService(intent_act);

				} else {
					L.w("WorkerNative",
							"Not add android.permission.GET_TASKS");
				}
			}

		}
		
	}

}
