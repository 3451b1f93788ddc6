/*
 * Runnable that calls AXdXwXoApiAdapter.requestAd with the stored ration's key, so the request
 * runs on whatever thread executes this task.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.model.obj.Ration;

final class KeyLoadTask implements Runnable {
	private AXdXwXoApiAdapter adapter;
	private Ration ration;

	public KeyLoadTask(AXdXwXoApiAdapter adapter,
			Ration ration) {
		this.adapter = adapter;
		this.ration = ration;
	}

	@Override
	public final void run() {
		AXdXwXoApiAdapter.requestAd(this.adapter, this.ration.key);
	}
}
