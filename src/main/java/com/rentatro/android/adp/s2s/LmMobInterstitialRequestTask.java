package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

/**
 * Interstitial form of LmMobRequestTask: requests the ad, parses it and posts its HTML.
 */
final class LmMobInterstitialRequestTask implements Runnable {
	private LXmXMXoXbInterstitialAPIAdapter adapter;
	private Ration ration;

	LmMobInterstitialRequestTask(LXmXMXoXbInterstitialAPIAdapter adapter,
			LXmXMXoXbInterstitialAPIAdapter activityRequireAdapter, Ration ration) {
		this.adapter = adapter;
		this.ration = ration;
	}

	@Override
	public final void run() {
		Activity activity = adapter.configInterface.getActivityReference().get();
		if (activity == null) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		String requestUrl = String.format(LXmXMXoXbInterstitialAPIAdapter.adUrlFormat, "partner@ads.example",
				ration.key, GetUserInfo.getPackageName(activity), GetUserInfo.getLmMobUID(activity), 0.0,
				adapter.adFormat, LXmXMXoXbInterstitialAPIAdapter.buildUserAgent(), adapter.adHeight, adapter.adWidth);
		String response = new AndroidNetWorkHelper(LXmXMXoXbInterstitialAPIAdapter.TIMEOUT_TIME)
				.getContentByGetType(requestUrl);
		adapter.adResponse = null;
		LXmXMXoXbInterstitialAPIAdapter.parseResponse(adapter, response);
		Handler handler = adapter.configInterface.getHandler();
		if (handler == null || adapter.adResponse == null || TextUtils.isEmpty(adapter.adResponse.getClickurl())) {
			L.e("Worker SDK", "LmMob interstitial: no ad");
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
		if (adapter.adResponse.getType() == 3) {
			html += String.format("<a href='%s'><p style='text-align:center'>%s</p></a>",
					adapter.adResponse.getClickurl(), adapter.adResponse.getTxt());
		} else {
			html += String.format("<a href='%s'><img width='100%%' height='100%%' src='%s'></img></a>",
					adapter.adResponse.getClickurl(), adapter.adResponse.getImgurl());
		}
		handler.post(new LmMobInterstitialHtmlTask(adapter, html));
	}
}
