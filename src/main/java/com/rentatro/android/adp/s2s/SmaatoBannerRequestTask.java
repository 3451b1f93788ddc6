package com.rentatro.android.adp.s2s;

import android.os.Handler;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.Logger;

import org.json.JSONObject;

/**
 * Requests a banner for SXmXaXaXtXoAdapter; the ration key is JSON {adspace, pub}.
 */
final class SmaatoBannerRequestTask implements Runnable {
	private SXmXaXaXtXoAdapter adapter;
	private Ration ration;

	SmaatoBannerRequestTask(SXmXaXaXtXoAdapter adapter, SXmXaXaXtXoAdapter activityRequireAdapter, Ration ration) {
		this.adapter = adapter;
		this.ration = ration;
	}

	@Override
	public final void run() {
		try {
			JSONObject key = new JSONObject(ration.key);
			String url = String.format(SXmXaXaXtXoAdapter.requestUrlTemplate, key.getString("adspace"),
					key.getString("pub"), adapter.userAgent, GetUserInfo.getAndroidId(adapter.activity));
			String body = new AndroidNetWorkHelper(SXmXaXaXtXoAdapter.TIMEOUT_TIME).getContentByGetType(url);
			Handler handler = adapter.configInterface.getHandler();
			if (TextUtils.isEmpty(body) || handler == null) {
				adapter.notifyRequestResult(false, null);
				return;
			}
			handler.post(new SmaatoServeTask(adapter, null, body));
		} catch (Exception e) {
			Logger.e("Acme SDK", "smaato request err:" + e);
			adapter.notifyRequestResult(false, null);
		}
	}
}
