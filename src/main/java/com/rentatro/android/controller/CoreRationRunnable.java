/*
 * When run, calls core.buildAndRequestAdapter with the ration captured at construction, so adapter
 * creation happens on whichever thread runs this task.
 */
package com.rentatro.android.controller;

import com.rentatro.android.model.obj.Ration;

/**
 * 适配器创建任务
 *
 */
final class CoreRationRunnable implements Runnable {

    /** Android 核心管理对象 */
	private AndroidCore core;

    /** 用于创建适配器的广告配置 */
	private Ration ration;

	public CoreRationRunnable(AndroidCore core, Ration ration) {
		this.core = core;
		this.ration = ration;
	}

	@Override
	public final void run() {
		core.buildAndRequestAdapter(ration);
	}

}
