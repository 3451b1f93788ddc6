/*
 * On any message, copies a non-empty ad id into the ration's nid when the response type is 1027 or
 * 2027, then always reports the interstitial request as succeeded.
 */
package com.rentatro.android.adp.s2s;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class AdHandler extends Handler {

	private AndroidItlAdapter adapter;

	AdHandler(AndroidItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!TextUtils.isEmpty(adapter.adResponse.getAdid()) && (adapter.adResponse.getType() == 1027 || adapter.adResponse.getType() == 2027)) {
				adapter.getRation().nid = adapter.adResponse.getAdid(); 
		}
		adapter.sendInterstitialRequestResult(true);
	}
	
}
