/*
 * Requests one ad for a LeadboltAdapter. It reads a section id and a secret key from the ration's
 * JSON key, collects device and network details, fills the adapter's adUrlFormat, and runs the GET
 * synchronously. Every failure path calls notifyResult(false, null) and returns. On success the
 * HTML is posted to the configured Handler as a LeadboltDisplayRunnable, which builds the web
 * view.
 */
package com.rentatro.android.adp.s2s;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import org.json.JSONObject;

final class LeadboltRequestRunnable implements Runnable {

	private LeadboltAdapter adapter = null;

	LeadboltRequestRunnable(final LeadboltAdapter adapter) {

		this.adapter = adapter;
	}

	@Override
	public final void run() {
		String sectionId = null;
		String secretKey = null;
		try {
			// The ration key must be a JSON object with both section_id and secret_key; a parse
			// error or an absent field lands in the catch and reports failure.
			JSONObject object = new JSONObject(
					this.adapter.getRation().key);
			sectionId = object
					.getString("section_id");
			secretKey = object
					.getString("secret_key");
		} catch (Exception e) {
			L.e("Example SDK", "Leadbolt api get key err:" + e);
			this.adapter.notifyResult(false, null);
			return;
		}
		// getString still returns an empty string for a field that is present but blank, so
		// emptiness is checked separately.
		if (TextUtils.isEmpty(sectionId) || TextUtils.isEmpty(secretKey)) {
			this.adapter.notifyResult(false, null);
			L.e("Example SDK", "Leadbolt api key is null");
			return;
		}

		String ip = GetUserInfo.getIpAddress();
		String useragent = this.adapter.userAgent;
		String screenw = "";
		String screenh = "";
		int[] screenwah = AndroidScreenCalc
				.getWidthAndHeight(this.adapter.activity);
		// Width and height stay empty strings unless the helper returns at least two values.
		if (screenwah.length > 1) {
			screenw = "" + screenwah[0];
			screenh = "" + screenwah[1];
		}

		String mac = GetUserInfo.getIDByMAC(this.adapter.activity);

		String osver = Build.VERSION.RELEASE;
		String imei = GetUserInfo.getImei(this.adapter.activity);
		// Only a network type of "2" is sent as Wifi; every other value is sent as Carrier.
		String conntype = (GetUserInfo.getNetworkType(this.adapter.activity)
				.equals("2") ? "Wifi" : "Carrier");

		String brand = LeadboltAdapter.urlEncode(Build.MANUFACTURER);
		String devmodel = LeadboltAdapter.urlEncode(Build.MODEL);

		// The 18 arguments must line up with the placeholders in adUrlFormat: a fixed 320 by 50
		// size, xhtml, "Text,Image" and devmodel twice. Brand and model are URL-encoded here,
		// while useragent is used as the adapter stores it. Any change in order must be mirrored
		// in adUrlFormat.
		String reurl = String.format(this.adapter.adUrlFormat, sectionId,
				secretKey, ip, useragent, "320",
				"50", "xhtml", screenw, screenh,
				"Text,Image", "2", mac, osver, devmodel, conntype, brand,
				devmodel, imei);

		// the request URL carries the secret key, so it is masked in the log
		L.i("Example SDK", "Leadbolt api reurl:" + reurl.replace(secretKey, "***"));
		AndroidNetWorkHelper helper = new AndroidNetWorkHelper(
				LeadboltAdapter.TIMEOUT_TIME);
		String htmlStr = helper.getContentByGetType(reurl);
		L.i("Example SDK", "Leadbolt api htmlStr:" + htmlStr);
		// A null or empty body is treated as no ad.
		if (TextUtils.isEmpty(htmlStr)) {
			this.adapter.notifyResult(false, null);
			L.e("Example SDK", "Leadbolt api htmlStr is null");
			return;
		}

		// Display work is posted to this handler, so when it is missing the ad cannot be shown and
		// failure is reported instead.
		Handler handler = this.adapter.configInterface.getHandler();
		if (null != handler) {
			handler.post(new LeadboltDisplayRunnable(this.adapter, htmlStr));
		} else {
			this.adapter.notifyResult(false, null);
			L.e("Example SDK", "Leadbolt api handler is null");
		}
	}

}
