/*
 * Builds an AudienceSender for the splash and calls sendAudience on the thread that runs this
 * task.
 */
package com.rentatro.android.splash;

import com.rentatro.android.controller.audience.AudienceSender;

final class SplashStartTask implements Runnable {

	private AndroidSplash splash;

	SplashStartTask(AndroidSplash splash) {
		this.splash = splash;
	}

	public final void run() {
		AudienceSender sender = new AudienceSender(splash);
		sender.sendAudience();
	}

}
