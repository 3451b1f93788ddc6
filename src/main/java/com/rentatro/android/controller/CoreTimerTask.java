package com.rentatro.android.controller;

import java.util.TimerTask;

/**
 * 维护一个计时器，在一定时间内是否触发请求动作
 *
 */
final class CoreTimerTask extends TimerTask
{

    /** 当前 Core 对象 */
	private AndroidCore core;

    /** 启动时，持有 Core 的引用 */
    CoreTimerTask(AndroidCore core) {
		this.core = core;
	}

	/**
	 * 该方法被调用时，用于处理维护计时器逻辑
	 */
	@Override
	public final void run() {
		// Runs on the Timer's thread, not on the UI thread.
		core.thirtyMinutesRefreshTimeOut();
	}
}
