/*
 * Reports a click count for a layout that is held only weakly: if the layout has been collected
 * before run, no report is sent; otherwise a new CountReporter receives the layout, ration and
 * AdsCount through countClick.
 */
package com.rentatro.android.controller;

import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.controller.count.AdsCount;
import com.rentatro.android.controller.count.CountReporter;
import com.rentatro.android.model.obj.Ration;

import java.lang.ref.WeakReference;

/**
 * 广告计数上报任务，持有广告布局的弱引用
 *
 */
final class LayoutCountRunnable implements Runnable {

    /** 广告布局的弱引用 */
    private WeakReference<AndroidLayout> layoutRef;
    private Ration ration;
    private AdsCount adsCount;
    /**
     * 计数上报任务构造器
     *
     *
     */
	public LayoutCountRunnable(AndroidCore core, AndroidLayout layout, Ration ration, AdsCount adsCount) {
        // The core argument is not kept; only the weak layout reference, the ration and the count
        // are stored.
        layoutRef = new WeakReference(layout);
        this.ration = ration;
        this.adsCount = adsCount;
	}

	@Override
	public final void run() {
        AndroidLayout layout = layoutRef.get();
        if(layout != null){
            new CountReporter().countClick(layout , ration,adsCount);
        }
	}
}
