/*
 * Runnable that, when run, asks the given AndroidItlAdapter to show its s2s SDK ad.
 */
package com.rentatro.android.adp.s2s;

final class ItlAdapterTask implements Runnable {

	private AndroidItlAdapter itlAdapter;
	
	ItlAdapterTask(AndroidItlAdapter itlAdapter) {
		this.itlAdapter = itlAdapter;
	}
	
	@Override
	public final void run() {
		itlAdapter.showS2sSdkAd();

	}

}
