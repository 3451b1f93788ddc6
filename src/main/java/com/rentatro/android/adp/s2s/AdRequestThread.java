package com.rentatro.android.adp.s2s;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the S2S server for a banner (or splash) ad, parses its answer and goes on with the networks
 * it lists, or with its own ad.
 */
final class AdRequestThread implements Runnable {

	private AndroidS2sAdapter adapter;

	AdRequestThread(AndroidS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		String requestUrl = adapter.buildRequestUrl();
		String response = TextUtils.isEmpty(requestUrl) ? null : adapter.postRequest(requestUrl);
		if (TextUtils.isEmpty(response)) {
			L.e("AdsMOGO SDK", "S2s httpRequesGetHtml is null");
			adapter.notifyResultOrFlag(false, null, false);
			return;
		}
		try {
			adapter.adInfo = adapter.parseResponse(response);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "parseS2sXml err:" + e);
			adapter.adInfo = null;
		}
		if (adapter.adInfo != null) {
			adapter.loadUrls = loadJs(adapter.adInfo.getMogo_adjs_url());
			if (adapter.configCenter.getAdType() == 32 && !TextUtils.isEmpty(adapter.adInfo.getImgUrl())) {
				adapter.downloadSplashImage(adapter.adInfo.getImgUrl(), adapter.configCenter.getAppid() + "MOGO" + adapter.rationType);
			}
		}
		adapter.requestNextNetwork();
	}

	/** The ad's own scripts (cached by url), else the config's; counting goes to the scripts when there are any. */
	private List<String> loadJs(List<String> urls) {
		List<String> scripts = new ArrayList<String>();
		SharedPreferences cache = adapter.activity.getSharedPreferences("adomogojs", Context.MODE_PRIVATE);
		for (int i = 0; urls != null && i < urls.size(); i++) {
			String js = cache.getString(urls.get(i), "");
			if (TextUtils.isEmpty(js)) {
				js = new AndroidNetWorkHelper(5000).getContentByGetType(urls.get(i));
				cache.edit().putString(urls.get(i), js).commit();
			}
			if (TextUtils.isEmpty(js)) {
				scripts.clear();
				break;
			}
			scripts.add(js);
		}
		if (scripts.isEmpty() && adapter.configCenter.getMogo_js() != null) {
			scripts = adapter.configCenter.getMogo_js();
		}
		adapter.configCenter.setIsJsCount(scripts.size() > 0);
		return scripts;
	}
}
