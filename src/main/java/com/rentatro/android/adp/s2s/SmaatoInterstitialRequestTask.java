package com.rentatro.android.adp.s2s;

import android.os.Handler;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.Logger;

import org.json.JSONObject;

/**
 * Requests a full-screen ad for SXmXaXaXtXoInterstitialAdapter; the ration key is JSON {adspace, pub}.
 */
final class SmaatoInterstitialRequestTask implements Runnable {
	private SXmXaXaXtXoInterstitialAdapter adapter;
	private Ration ration;

	SmaatoInterstitialRequestTask(SXmXaXaXtXoInterstitialAdapter adapter,
			SXmXaXaXtXoInterstitialAdapter activityRequireAdapter, Ration ration) {
		this.adapter = adapter;
		this.ration = ration;
	}

	@Override
	public final void run() {
		try {
			JSONObject key = new JSONObject(ration.key);
			String url = String.format(SXmXaXaXtXoInterstitialAdapter.requestUrlTemplate, key.getString("adspace"),
					key.getString("pub"), adapter.userAgent, "full_320x480",
					GetUserInfo.getAndroidId(adapter.activity));
			String body = new AndroidNetWorkHelper(SXmXaXaXtXoInterstitialAdapter.TIMEOUT_TIME).getContentByGetType(url);
			Handler handler = adapter.configInterface.getHandler();
			if (TextUtils.isEmpty(body) || handler == null) {
				adapter.sendInterstitialRequestResult(false);
				return;
			}
			handler.post(new SmaatoServeTask(null, adapter, body));
		} catch (Exception e) {
			Logger.e("Acme SDK", "smaato request err:" + e);
			adapter.sendInterstitialRequestResult(false);
		}
	}
}
