/*
 * One-shot task that RomConfigSourceFast schedules 1000 ms after a local hit for ad type 32. It
 * clears splashWaitingForService and cancels the owner's timer so that its thread ends.
 */
package com.rentatro.android.controller.adsmogoconfigsource.fast;

import com.rentatro.android.util.AndroidUtil;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask{
	private RomConfigSourceFast owner;
	SplashTimerTask(RomConfigSourceFast romConfigSourceFast) {
		this.owner = romConfigSourceFast;
	}

	@Override
	public void run() {
		AndroidUtil.splashWaitingForService = false;
		owner.timer.cancel();
	}
}
