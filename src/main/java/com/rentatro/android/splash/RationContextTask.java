/*
 * Defers core.sendClickCount for one Ration and Context to the thread that runs this task. It
 * keeps the three references it was built with and does nothing else.
 */
package com.rentatro.android.splash;

import android.content.Context;

import com.rentatro.android.model.obj.Ration;

final class RationContextTask implements Runnable {
	private AndroidSplashCore core;
	private Ration ration;
	private Context context;

	public RationContextTask(AndroidSplashCore core, Ration ration,
			Context context) {
		super();
		this.core = core;
		this.ration = ration;
		this.context = context;
	}

	public final void run() {
		core.sendClickCount(ration, context);
	}
}
