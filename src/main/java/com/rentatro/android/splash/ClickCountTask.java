/*
 * Passes the clone from core.adsCount.clone() to AdsCountSender.countClick. The signed click
 * report and its third-party pings then run on whichever thread executes this task.
 */
package com.rentatro.android.splash;

import android.content.Context;

final class ClickCountTask implements Runnable {

	private AndroidSplashCore core;
	private Context context;

	ClickCountTask(AndroidSplashCore core, Context context) {
		this.core = core;
		this.context = context;
	}

	public final void run() {
		AdsCountSender sender = new AdsCountSender();
		sender.countClick(core.adsCount.clone(), context);
	}

}
