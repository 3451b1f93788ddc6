package com.rentatro.android.adp.s2s;

import android.os.Handler;

import com.rentatro.android.util.L;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Interstitial form of RenrenRequestRunnable: posts the encrypted request and keeps the page of
 * the decrypted answer {result:1, data:"html"} for RenrenInterstitialDisplayRunnable.
 */
final class RenrenInterstitialKeyFetchTask implements Runnable {
	private RenrenInterstitialApiAdapter adapter;
	private String appId;
	private String secret;

	RenrenInterstitialKeyFetchTask(RenrenInterstitialApiAdapter adapter, String appId, String secret) {
		this.adapter = adapter;
		this.appId = appId;
		this.secret = secret;
	}

	@Override
	public final void run() {
		try {
			String data = adapter.buildRequestParams(appId, secret);
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("data", data));
			params.add(new BasicNameValuePair("sid", "YOUR_SID"));
			String content = data == null ? null
					: adapter.postRequest("http://mob.jebe.renren.com/prime/getBanner", params);
			JSONObject obj = new JSONObject(content);
			Handler handler = adapter.configInterface.getHandler();
			if (obj.getInt("result") == 1 && handler != null) {
				adapter.htmlContent = obj.getString("data");
				handler.post(new RenrenInterstitialDisplayRunnable(adapter, adapter.htmlContent));
				return;
			}
		} catch (Exception e) {
			L.e("Example SDK", "renren interstitial request err:" + e);
		}
		adapter.sendInterstitialRequestResult(false);
	}
}
