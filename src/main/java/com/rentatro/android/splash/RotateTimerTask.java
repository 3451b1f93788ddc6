/*
 * Calls core.loadRation with the index fixed at construction. Exceptions are logged instead of
 * rethrown, because an exception escaping a TimerTask's run cancels its java.util.Timer.
 */
package com.rentatro.android.splash;

import com.rentatro.android.util.L;

import java.util.TimerTask;

final class RotateTimerTask extends TimerTask {

	private AndroidSplashCore core;
	private int index = 0;

	public RotateTimerTask(AndroidSplashCore core, int index) {
		super();
		this.core = core;
		this.index = index;
	}

	@Override
	public final void run() {
		try {
			core.loadRation(index);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "solash Core "
					+ "RotateTimerTask err:" + e);
		}
	}

}
