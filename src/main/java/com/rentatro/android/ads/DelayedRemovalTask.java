/*
 * Timer task that stops the layout's refresh timer and posts a ViewRemover to the layout's
 * handler, so the group is removed on that handler's thread and not on the timer thread.
 */
package com.rentatro.android.ads;

import android.view.ViewGroup;

import java.util.TimerTask;

final class DelayedRemovalTask extends TimerTask {

	private ViewGroup group;
	private AndroidLayout layout;

	DelayedRemovalTask(AndroidLayout layout, ViewGroup group) {
		this.layout = layout;
		this.group = group;

	}

	public void run() {
		layout.cancelRefreshTimer();
		layout.handler.post(new ViewRemover(layout, group));
	}
}
