/*
 * Thread that sends beacon requests for the first count entries of urls in order, skipping null or
 * empty ones. count must not exceed urls.length, or the loop throws ArrayIndexOutOfBoundsException
 * and the thread ends.
 */
package com.rentatro.android.adp.s2s;

import android.text.TextUtils;

final class UrlBatchThread extends Thread {
	private int count;
	private String[] urls;
	private AXdXwXoApiAdapter owner;

	UrlBatchThread(AXdXwXoApiAdapter apiAdapter, int count, String[] urls) {
		this.owner = apiAdapter;
		this.count = count;
		this.urls = urls;
	}

	@Override
	public final void run() {
		for (int i = 0; i < count; i++) {
			if (!TextUtils.isEmpty(urls[i])) {
				AXdXwXoApiAdapter.sendBeacon(urls[i]);
			}
		}
	}
}
