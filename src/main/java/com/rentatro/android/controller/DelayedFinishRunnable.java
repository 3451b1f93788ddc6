/*
 * When run, posts an AdapterCleanupRunnable with skipFinish false to the layout's handler, so the
 * adapter is finished and its cache cleared on that handler's thread; nothing is posted if the
 * reference or core.layout is null.
 */
package com.rentatro.android.controller;

import com.rentatro.android.adapter.AndroidAdapter;

import java.lang.ref.WeakReference;

/**
 * 一个广告展示结束延时任务
 *
 */
final class DelayedFinishRunnable implements Runnable {

    /** 目前已经展示完成的广告 */
	private WeakReference<AndroidAdapter> adapterRef;

    /** Android 核心管理对象 */
    private AndroidCore core;

	DelayedFinishRunnable(AndroidCore core, WeakReference<AndroidAdapter> adapterRef) {
		this.core = core;
		this.adapterRef = adapterRef;
	}

	@Override
	public final void run() {
        //移除当前父控件的任务数据
		if (adapterRef != null && core.layout != null) {
			core.layout.handler.post(new AdapterCleanupRunnable(core, adapterRef, false));
		}
	}

}
