package com.rentatro.android.adp.s2s;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.AndroidNetWorkHelper;

import java.util.ArrayList;

/**
 * Calls each tracking URL of a BeiJingMobile ad once (display or click trackers).
 */
final class BeiJingCountTask extends Thread {
	private ArrayList<String> urls;

	BeiJingCountTask(AndroidAdapter adapter, ArrayList<String> urls) {
		this.urls = new ArrayList<String>(urls);
	}

	@Override
	public final void run() {
		AndroidNetWorkHelper helper = new AndroidNetWorkHelper(AndroidAdapter.TIMEOUT_TIME);
		for (String url : urls) {
			helper.getStatusCodeByGetType(url);
		}
	}
}
