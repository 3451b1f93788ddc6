/*
 * Turns each full-screen event into a fixed track type passed to the controller's SendTrack:
 * custom close sends 211, end sends 212, opening the landing page sends 214 and show sends 216.
 */
package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.conListener.AdFsTrackListener;

/**
 * 全屏追踪监听.
 * 
 */
final class FsTrackListener implements AdFsTrackListener {

    /**
     * The fs controller.
     */
    private AdFsController fsController;

    /**
     * Instantiates a new fs track listener.
     *
     * @param fsController
     *            the fs controller
     */
    FsTrackListener(final AdFsController fsController) {
        // SendTrack is called on the controller for every event, with no null check on the
        // reference.
        this.fsController = fsController;
    }

    @Override
    public void onFsCustomClose() {
        fsController.SendTrack(211);
    }

    @Override
    public void onFsEnd() {
        fsController.SendTrack(212);
    }

    @Override
    public void onFsOpenLadingPage() {
        fsController.SendTrack(214);
    }

    @Override
    public void onFsShow() {
        fsController.SendTrack(216);
    }

}
