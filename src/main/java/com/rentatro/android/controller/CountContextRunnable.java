/*
 * When run, creates a fresh CountReporter and passes it the AdsCount and Context captured at
 * construction through countRib. The core argument is accepted by the constructor but not stored.
 */
package com.rentatro.android.controller;

import android.content.Context;

import com.rentatro.android.controller.count.AdsCount;
import com.rentatro.android.controller.count.CountReporter;

/**
 * 广告计数上报任务
 *
 */
final class CountContextRunnable implements Runnable {

    /** 上报所用的上下文 */
    private Context context;
    private AdsCount adsCount;
    /**
     * 计数上报任务构造器
     *
     *
     */
	public CountContextRunnable(AndroidCore core, AdsCount adsCount, Context context) {
        this.adsCount = adsCount;
        this.context = context;
	}

	@Override
	public final void run() {
        new CountReporter().countRib(this.adsCount ,context);
	}
}
