/*
 * When run, removes the stored ad view from core.layout, reading core.layout at run time rather
 * than at construction; if the layout or the view is null, nothing is removed.
 */
package com.rentatro.android.controller;

import android.view.ViewGroup;

import com.rentatro.android.util.L;

/**
 * 移除控件内容任务
 *
 */
final class RemoveAdViewRunnable implements Runnable {

    /** Android 核心控制对象 */
    private AndroidCore core;

    /** 需要移除的控件对象 */
    private ViewGroup adView;

    public RemoveAdViewRunnable(AndroidCore core, ViewGroup adView) {
        this.core = core;
        this.adView = adView;
    }

    @Override
    public final void run() {
        if (core.layout != null && core.layout != null && adView != null) {
            L.i("AdsMOGO SDK", "RemoveAdView>"+adView);
            core.layout.removeView(adView);
        }
    }

}
