package com.rentatro.android.itl;

import com.rentatro.android.controller.audience.AudienceSender;

/**
 * Sends the audience report once the interstitial's config is loaded.
 */
final class InterstitialStartTask implements Runnable {

	private AndroidInterstitial interstitial;

	InterstitialStartTask(AndroidInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public final void run() {
		new AudienceSender(interstitial).sendAudience();
	}
}
