package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.base.RunContent;

/**
 * 全屏定时刷新触发任务.
 * 
 */
final class FsRefreshTask implements RunContent {

	/** 全屏广告Controller. */
	private AdFsController fsController;

	/**
	 * Instantiates a new fs refresh task.
	 * 
	 * @param fsController
	 *            the fs controller
	 */
	FsRefreshTask(AdFsController fsController) {
		this.fsController = fsController;
	}

	@Override
	public void run() {
		if (fsController.isRun) {
			fsController.request();
		}
	}

}
