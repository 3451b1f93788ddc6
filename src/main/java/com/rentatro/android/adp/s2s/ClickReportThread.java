package com.rentatro.android.adp.s2s;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

/**
 * Reports the point of a first (held back) click to the click server.
 */
final class ClickReportThread extends Thread {

	private AndroidS2sAdapter adapter;
	private int clickX, clickY;

	ClickReportThread(AndroidS2sAdapter adapter, int clickX, int clickY) {
		this.adapter = adapter;
		this.clickX = clickX;
		this.clickY = clickY;
	}

	@Override
	public final void run() {
		String url = String.format(adapter.buildClickUrl(), adapter.configCenter.getAppid(), adapter.getRation().nid,
				adapter.getRation().type, adapter.configCenter.getCountryCode(), clickX + "," + clickY,
				GetUserInfo.getImei(adapter.activity), GetUserInfo.getAndroidId(adapter.activity),
				GetUserInfo.getIDByMAC(adapter.activity), GetUserInfo.getDeviceID(adapter.activity),
				GetUserInfo.getUtdid(adapter.activity));
		L.i("AdsMOGO SDK", url + " ,finish code:" + new AndroidNetWorkHelper().requestUrlByGet(url));
	}
}
