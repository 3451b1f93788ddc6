/*
 * Timer task that sends message 5 to the splash handler, which ends the splash when the display
 * delay runs out.
 */
package com.rentatro.android.ads;

import android.os.Message;

import java.util.TimerTask;

final class JumpTask extends TimerTask {

	private SplashAd2 owner;

	JumpTask(SplashAd2 owner) {
		this.owner = owner;
	}

	public void run() {
		Message msg = new Message();
		msg.what = 5;
		owner.handler.sendMessage(msg);

	}

}
