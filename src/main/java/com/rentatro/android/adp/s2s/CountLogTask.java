/*
 * Sends a GET request to a count-logging URL and only logs the returned status code; the adapter
 * passed to the constructor is not kept.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.L;

final class CountLogTask implements Runnable {
	private String url;

	CountLogTask(AnMobAPIAdapter anmobAPIAdapter, String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		int statusCodeByGetType = new AndroidNetWorkHelper().getStatusCodeByGetType(this.url);
		L.i("Worker SDK", "sendCountLog:" + this.url + ":" + statusCodeByGetType);
	}
}
