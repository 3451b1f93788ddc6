/*
 * Runnable that sends one GET request to a click URL through AndroidNetWorkHelper and logs the URL
 * together with the returned status code.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.Logger;

/**
 * 发送s2s广告的点击请求
 *
 */
final class S2sClickTask implements Runnable {
	private String url;

	S2sClickTask(S2sInterstitialCore s2sCore, String url) {
		this.url = url;
	}

	/** 请求url */
	@Override
	public final void run() {
		int statuscode = new AndroidNetWorkHelper().requestUrlByGet(url);
		Logger.i("Acme SDK", "s2s SDK click url:" + url + " ,finish code:" + statuscode);
		
	}

}
