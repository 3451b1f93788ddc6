/*
 * Passes the clone from core.adsCount.clone() to AdsCountSender.countImpression. That sends the
 * main impression request and then the third-party impression pings on the executing thread.
 */
package com.rentatro.android.splash;

import android.content.Context;

final class ImpCountTask implements Runnable {

	private AndroidSplashCore core;
	private Context context;

	ImpCountTask(AndroidSplashCore core, Context context) {
		this.core = core;
		this.context = context;
	}

	public final void run() {
		AdsCountSender sender = new AdsCountSender();
		sender.countImpression(core.adsCount.clone(), context);
	}

}
