/*
 * Turns the numbered messages sent by the splash, its timer tasks and its click listener into
 * counting, view and listener calls. It handles them on the looper of the thread that built the
 * SplashAd2.
 */
package com.rentatro.android.ads;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.rentatro.android.util.L;

final class SplashHandler extends Handler {

	private SplashAd2 owner;

	SplashHandler(SplashAd2 owner) {
		this.owner = owner;
	}

	// 1: ad shown, 2: ad failed, 3: attach the image, 5: finish the splash
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			L.d("Zephyr SDK", "zephyr splash  AdSuccess");
			owner.splashCore.countImpression(owner.activity, owner.ration);
			if (owner.listener != null) {
				owner.listener.requestAdSuccess(null, owner.adType);
			}
			break;
		case 2:
			L.d("Zephyr SDK", "zephyr splash AdFail");
			// Cancels the display timeout before reporting failure to the listener with the parent
			// group.
			if (owner.timer != null && owner.timerTask != null) {
				owner.timer.cancel();
			}
			if (owner.listener != null) {
				owner.listener.requestAdFail(owner.parentGroup);
			}
			break;
		case 3:
			// For types 9 and 48 the image fills the alternate group when one was given. Otherwise
			// it fills the parent group, and if neither group exists nothing is added.
			if (owner.altGroup != null
					&& (owner.adType == 9 || owner.adType == 48)) {
				owner.altGroup.addView(owner.splashImage,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
			} else if (owner.parentGroup != null) {
				owner.parentGroup.addView(owner.splashImage,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
			}
			break;
		case 5:
			if (owner.timer != null && owner.timerTask != null) {
				owner.timer.cancel();
			}
			L.d("Zephyr SDK", "zephyr splash  jump");
			// Message 5 can come from the timeout, the post-click delay or a click error, and
			// jumped lets only the first one call playEnd.
			if (owner.listener != null && !owner.jumped) {
				owner.jumped = true;
				owner.listener.playEnd();
			}
			break;
		}
	}
}
