/*
 * Requests an ad from the AdSame API, then hands it to AdDisplayTask on the config interface's
 * handler. It fills the adapter's URL template and fetches the response with a GET. parseAdJson
 * then fills the adapter from that response. A parse failure or a missing handler reports a failed
 * result instead of displaying anything.
 */
package com.rentatro.android.adp.s2s;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

final class AdRequestTask2 implements Runnable {

	private String requestParam;
	private AdsameApiAdapter adapter;

	public AdRequestTask2(AdsameApiAdapter adsameApiAdapter, String extra,
			String requestParam) {
		this.adapter = adsameApiAdapter;
		this.requestParam = requestParam;
	}

	@Override
	public final void run() {
		L.i("Worker SDK", "AdSame API request Ad");
		// Both stay "0" when no location is stored or the stored string has fewer than two
		// comma-separated parts.
		String longitude = "0";
		String latitude = "0";
		String lLstr = adapter.configCenter.getLatitudeAndlongitude();
		if (!TextUtils.isEmpty(lLstr)) {
			// For a stored value "31.2,121.4", longitude becomes "121.4" and latitude "31.2".
			String[] split = lLstr.split(",");
			if (split.length > 1) {
				longitude = split[1];
				latitude = split[0];
			}
		}
		// The argument order must match the placeholders in adUrlTemplate: the request parameter,
		// then the ad size cast to int, then Android ID, location, network, carrier, and the
		// URL-encoded maker and model.
		String url = String.format(adapter.adUrlTemplate, new Object[] { this.requestParam, Integer.valueOf((int) adapter.adWidth), Integer.valueOf((int) adapter.adHeight), GetUserInfo.getAndroidId(adapter.activity), longitude, latitude, 
				adapter.getNetworkType(adapter.activity), Integer.valueOf(adapter.getCarrierType(adapter.activity)), 
				AdsameApiAdapter.encodeUrl(Build.MANUFACTURER),AdsameApiAdapter.encodeUrl(Build.MODEL) });
		L.i("Worker SDK", "request url :" + url);
		String contentByGetType = new AndroidNetWorkHelper().getContentByGetType(url);
		if (adapter.parseAdJson(contentByGetType)) {
			Handler handler = adapter.configInterface.getHandler();
			if (handler != null) {
				handler.post(new AdDisplayTask(adapter));
				return;
			}
			adapter.notifyResult(false, adapter.webView);
			return;
		}
		adapter.notifyResult(false, adapter.webView);
	}
}
