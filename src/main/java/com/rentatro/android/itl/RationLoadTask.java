package com.rentatro.android.itl;

import com.rentatro.android.model.obj.Ration;

/**
 * Builds and requests the adapter of one ration on the handler thread.
 */
final class RationLoadTask implements Runnable {

	private AndroidInterstitialCore core;
	private Ration ration;

	RationLoadTask(AndroidInterstitialCore core, Ration ration) {
		this.core = core;
		this.ration = ration;
	}

	@Override
	public final void run() {
		core.buildAndRequestAdapter(ration);
	}
}
