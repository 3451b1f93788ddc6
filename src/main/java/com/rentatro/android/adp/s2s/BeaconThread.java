/*
 * Thread that requests each show beacon URL in its page client's adapter ad info through
 * AXdXwXoApiAdapter.sendBeacon, one after another; a null array sends nothing.
 */
package com.rentatro.android.adp.s2s;

final class BeaconThread extends Thread {
	private ApiPageClient owner;

	BeaconThread(ApiPageClient wb) {
		this.owner = wb;
	}

	@Override
	public final void run() {
		String[] showbeaconurl = this.owner.adapter.adInfo.getShowbeaconurl();
		if (showbeaconurl != null) {
			int count = showbeaconurl.length;
			for (int i = 0; i < count; i++) {
				AXdXwXoApiAdapter.sendBeacon(showbeaconurl[i]);
			}
		}
	}
}
