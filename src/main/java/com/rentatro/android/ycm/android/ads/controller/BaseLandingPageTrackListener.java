package com.rentatro.android.ycm.android.ads.controller;

import android.app.Activity;

import com.rentatro.android.ycm.android.ads.listener.OnLandingPageListener;

/**
 * Sends a track for each landing page action.
 */
final class BaseLandingPageTrackListener implements OnLandingPageListener {

    /** The base controller. */
    private AdBaseController baseController;

    /**
     * Instantiates a new landing page track listener.
     *
     * @param baseController
     *            the base controller
     * @param i
     *            not used
     */
    public BaseLandingPageTrackListener(final AdBaseController baseController,
            final int i) {
        this.baseController = baseController;
    }

    @Override
    public void OnBack() {
        baseController.SendTrack(267);
    }

    @Override
    public void OnClose() {
        baseController.SendTrack(263);
    }

    @Override
    public void OnExpand() {
        baseController.SendTrack(264);
    }

    @Override
    public void OnForward() {
        baseController.SendTrack(266);
    }

    @Override
    public void OnShare(final Activity activity) {
    }

    @Override
    public void OnUnExpand() {
        baseController.SendTrack(265);
    }

    @Override
    public void OnShareJSInit() {
    }

}
