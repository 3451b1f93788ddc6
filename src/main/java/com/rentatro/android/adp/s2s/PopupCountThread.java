package com.rentatro.android.adp.s2s;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

/**
 * Reports the point of a first (held back) click on a house banner to the click server.
 */
final class PopupCountThread extends Thread {

	private PublicCustomAdapter adapter;
	private int x, y;

	PopupCountThread(PublicCustomAdapter adapter, int x, int y) {
		this.adapter = adapter;
		this.x = x;
		this.y = y;
	}

	@Override
	public final void run() {
		String url = String.format(PublicCustomAdapter.buildClickUrl(adapter), adapter.configCenter2.getAppid(),
				adapter.customAd.cid, adapter.getRation().type, adapter.configCenter2.getCountryCode(), x + "," + y,
				GetUserInfo.getImei(adapter.activity), GetUserInfo.getAndroidId(adapter.activity),
				GetUserInfo.getIDByMAC(adapter.activity), GetUserInfo.getDeviceID(adapter.activity));
		L.i("AdsMOGO SDK", url + " ,finish code:" + new AndroidNetWorkHelper().requestUrlByGet(url));
	}
}
