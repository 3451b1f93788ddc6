package com.rentatro.android.itl;

import java.util.TimerTask;

/**
 * Timer task that asks the core for its next ration.
 */
final class NextRationTask extends TimerTask {

	private AndroidInterstitialCore core;
	private int delayType;

	NextRationTask(AndroidInterstitialCore core, int delayType) {
		this.core = core;
		this.delayType = delayType;
	}

	@Override
	public final void run() {
		core.fetchNextRation(delayType);
	}
}
