/*
 * Parses the ration key as a JSON object holding "appid" and "appsecret", stores them on the
 * adapter and starts requestAds. An empty value, a missing field or a key that is not JSON ends
 * the request with finishRequest(false, null).
 */
package com.rentatro.android.adp.s2s;

import android.text.TextUtils;

import com.rentatro.android.util.L;

import org.json.JSONObject;

final class KeyParseTask implements Runnable {
	private AXdXuXuAdapter adapter;

	private KeyParseTask(AXdXuXuAdapter adapter) {
		this.adapter = adapter;
	}

	KeyParseTask(AXdXuXuAdapter adapter, byte unused) {
		this(adapter);
	}

	@Override
	public final void run() {
		try {
			JSONObject json = new JSONObject(adapter.getRation().key);
			String appId = json.getString("appid");
			String appSecret = json.getString("appsecret");
			if ((!TextUtils.isEmpty(appId))
					&& (!TextUtils.isEmpty(appSecret))) {
				// appIds must be set before requestAds runs; later code reads index 0 as the app
				// id.
				adapter.appIds = new String[]{ appId, appSecret };
				adapter.requestAds();
			} else {
				L.e("AdsMOGO SDK", "get key err");
				adapter.finishRequest(false, null);
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "get key err");
			adapter.finishRequest(false, null);
		}
	}
}
