package com.rentatro.android.util;

import org.json.JSONObject;

import com.rentatro.android.controller.AndroidNetWorkHelper;

/**
 * A count the ad's JS sends through adsMogoViewNative.sendCount: {"url":..,"header":[..],"data":[..]},
 * posted by AndroidNetWorkHelper.executeJsPostType (header entries name/vlaue/encrypt, data
 * entries name/value).
 */
final class JsRequestTask implements Runnable {
	private final String json;

	JsRequestTask(AndroidJavascriptInterface jsInterface, String json) {
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject o = new JSONObject(json);
			new AndroidNetWorkHelper().executeJsPostType(o.getString("url"), o.optJSONArray("header"),
					o.optJSONArray("data"));
		} catch (Exception e) {
			Logger.e(AndroidUtil.ADMOGO, "JS count not sent", e);
		}
	}
}
