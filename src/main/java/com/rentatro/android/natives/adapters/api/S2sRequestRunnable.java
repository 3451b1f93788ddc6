/*
 * Runs one server-to-server ad request: it asks the adapter for a request URL by index, fetches
 * the response text, parses it into the adapter's infos list, and reports through sendResult with
 * ads holding the number of ads returned. An empty URL, an empty response, a parse exception and
 * an empty list each set the count to zero and report false.
 */
package com.rentatro.android.natives.adapters.api;

import android.text.TextUtils;

import com.rentatro.android.natives.util.L;

final class S2sRequestRunnable implements Runnable {
	private AndroidNativeS2sAdapter retensions;
	private int index = 0;

	public S2sRequestRunnable(AndroidNativeS2sAdapter retensions, int index) {
		this.retensions = retensions;
		this.index = index;
	}

	@Override
	public final void run() {
		String RequestUrl = retensions.buildRequestUrl(index);
		L.d("NativeKit", retensions.getRation().name + " 请求地址:"
				+ RequestUrl);
		if (TextUtils.isEmpty(RequestUrl)) {
			retensions.ads.setAdr(0);
			retensions.sendResult(false, retensions.ads);
		} else {
			String httpRequesGetHtml = retensions.requestJson(RequestUrl);
			L.v("NativeKit", "服务返回：   " + httpRequesGetHtml);
			if (TextUtils.isEmpty(httpRequesGetHtml)) {
				L.e("NativeKit", retensions.getRation().name
						+ " httpRequesGetHtml is null");
				retensions.ads.setAdr(0);
				retensions.sendResult(false, retensions.ads);
			} else {
				try {
					retensions.infos = retensions
							.parseAds(httpRequesGetHtml);
				} catch (Exception e) {
					e.printStackTrace();
					L.e("NativeKit", "parseS2sJson error ", e);
					retensions.ads.setAdr(0);
					retensions.sendResult(false, retensions.ads);
					// Returning here stops the list check below from running after a failed parse,
					// so only one result is reported.
					return;
				}
				if (retensions.infos != null && retensions.infos.size() > 0) {
					retensions.ads.setAdr(retensions.infos
							.size());
					retensions.sendResult(true, retensions.ads);
				} else {
					retensions.ads.setAdr(0);
					retensions.sendResult(false, retensions.ads);
				}
			}
		}
	}
}
