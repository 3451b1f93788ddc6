package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.base.RunContent;

/**
 * 插页定时刷新触发任务.
 *
 */
final class ItstRefreshTask implements RunContent {

    /** 插页广告Controller. */
    private AdItstController itstController;

    /**
     * Instantiates a new Itst refresh task.
     *
     * @param itstController
     *            the Itst controller
     */
    ItstRefreshTask(final AdItstController itstController) {
        this.itstController = itstController;
    }

    @Override
    public void run() {
        if (itstController.isRun) {
            itstController.request();
        }
    }

}
