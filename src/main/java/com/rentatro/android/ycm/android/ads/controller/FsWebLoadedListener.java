/*
 * Fires when the full-screen web view finishes loading. It reports the show to the track listener,
 * tells the controller listener the ad is displayed, and stamps beginShowTime, which
 * FsTouchListener later subtracts to get dts.
 */
package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.conListener.AdWebViewLoadedListener;

/**
 * WebView加载监听.
 * 
 */
final class FsWebLoadedListener implements AdWebViewLoadedListener {

    /**
     * The fs controller.
     */
    private AdFsController fsController;

    /**
     * Instantiates a new fs web loaded listener.
     *
     * @param fsController
     *            the fs controller
     */
    FsWebLoadedListener(AdFsController fsController) {
        this.fsController = fsController;
    }

    @Override
    public void onWebViewLoadFinished() {
        if (fsController.mAdFsTrackListener != null) {
            fsController.mAdFsTrackListener.onFsShow();
        }
        if (fsController.mControllerListener != null) {
            fsController.mControllerListener.onDisplayFullScreenAd();
        }
        // The stamp is taken after both notifications, and each touch measures its elapsed time
        // from this value.
        fsController.beginShowTime = System.currentTimeMillis();
    }

}
