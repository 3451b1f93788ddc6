/*
 * Requests one ad for a MobFoxBannerApiAdapter. It reads the publisher id from the ration's JSON
 * key, builds a GET URL from urlFormat with device details and an optional location, and parses
 * the reply into adapter.response. Only a textAd with non-empty HTML goes on, posted to the
 * configured Handler as a MobFoxDisplayRunnable. Every other outcome calls notifyResult(false,
 * null). MobFoxWebClient later reads the stored response when handling clicks.
 */
package com.rentatro.android.adp.s2s;

import android.os.Handler;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import org.json.JSONObject;

final class MobFoxRequestRunnable implements Runnable {

	private MobFoxBannerApiAdapter adapter = null;

	MobFoxRequestRunnable(final MobFoxBannerApiAdapter adapter) {

		this.adapter = adapter;
	}

	@Override
	public final void run() {
		String publisherId = null;
		try {
			JSONObject object = new JSONObject(this.adapter.getRation().key);
			publisherId = object.getString("publisherId");
			// The requestURL value is discarded, but getString throws when the field is absent, so
			// a key without it fails here.
			object.getString("requestURL");
		} catch (Exception e) {
			L.e("Example SDK", "mobFox api get key err:" + e);
			this.adapter.notifyResult(false, null);
			return;
		}
		if (TextUtils.isEmpty(publisherId)) {
			this.adapter.notifyResult(false, null);
			L.e("Example SDK", "mobFox api key is null");
			return;
		}

		String useragent = this.adapter.userAgent;
		String ip = GetUserInfo.getIpAddress();
		String requestMode = "live";
		// The ration's test flag switches the mode sent from live to test.
		if (this.adapter.getRation().testmodel) {
			requestMode = "test";
		}
		
		String imei = GetUserInfo.getImei(this.adapter.activity);
		String longitude = "";
		// The location string is split on commas as latitude first, so "31.2,121.5" yields
		// "&longitude=121.5&latitude=31.2". A value without a comma leaves the fragment empty.
		if(null != this.adapter.configCenter && !TextUtils.isEmpty(this.adapter.configCenter.getLatitudeAndlongitude())) {
			String[] res = this.adapter.configCenter.getLatitudeAndlongitude().split(",");
			if(res.length > 1) {
				longitude = "&longitude=" + res[1] + "&latitude=" + res[0];
			}
		}
		
		// Ten values fill urlFormat in this order; the location fragment is either empty or
		// already a complete query piece.
		String reurl = String.format(this.adapter.urlFormat, publisherId, useragent, ip, requestMode, "0", imei, "2.0", longitude,
				"320", "50");

		L.i("Example SDK", "mobfox api reurl:" + reurl);
		AndroidNetWorkHelper helper = new AndroidNetWorkHelper(
				MobFoxBannerApiAdapter.TIMEOUT_TIME);
		String xmlStr = helper.getContentByGetType(reurl);
		L.i("Example SDK", "mobfox api xmlStr:" + xmlStr);
		// The parsed result is stored before any check, so adapter.response is replaced, possibly
		// with null, even when this request fails.
		this.adapter.response = MobFoxBannerApiAdapter.parseResponse(xmlStr);
		if (null == this.adapter.response) {
			L.e("Example SDK", "mobfox is null");
			this.adapter.notifyResult(false, null);
			return;
		}
		
		// Only textAd is supported; noAd and any other type end as failure.
		if(this.adapter.response.getType().equals("noAd")) {
			L.e("Example SDK", "mobfox noAd");
			this.adapter.notifyResult(false, null);
			return;
		}  else if(this.adapter.response.getType().equals("textAd")) {
			if(TextUtils.isEmpty(this.adapter.response.getHtmlString())) {
				L.e("Example SDK", "mobfox HtmlString is null");
				this.adapter.notifyResult(false, null);
				return;
			}
		} else {
			L.e("Example SDK", "mobfox nonsupport adtype:" + this.adapter.response.getType());
			this.adapter.notifyResult(false, null);
			return;
		}

		Handler handler = this.adapter.configInterface.getHandler();
		if (null != handler) {
			handler.post(new MobFoxDisplayRunnable(this.adapter,
					this.adapter.response.getHtmlString()));
		} else {
			this.adapter.notifyResult(false, null);
			L.e("Example SDK", "mobfox api handler is null");
		}
	}

}
