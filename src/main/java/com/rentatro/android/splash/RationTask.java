/*
 * Calls core.buildAndRequestAdapter with the Ration it was given. Building the adapter and making
 * the request then happen on the thread that runs this task.
 */
package com.rentatro.android.splash;

import com.rentatro.android.model.obj.Ration;

/**
 * 单次运行广告网络播放的任务
 * 
 */
final class RationTask implements Runnable {

	private AndroidSplashCore core;
	private Ration ration;

	public RationTask(AndroidSplashCore core, Ration ration) {
		super();
		this.core = core;
		this.ration = ration;
	}

	public final void run() {
		core.buildAndRequestAdapter(ration);
	}

}
