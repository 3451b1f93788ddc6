/*
 * Turns each interstitial event into a fixed track type passed to the controller's SendTrack: show
 * 65, landing page 66, call 67, mail 68, SMS 69, video 70, calendar 71, custom close 72 and
 * storing a picture 73. Each method sends exactly one code and keeps no state beyond the
 * controller reference.
 */
package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.conListener.AdItstTrackListener;

/**
 * 插页追踪监听器.
 *
 */
final class ItstTrackListener implements AdItstTrackListener {

    /** The Itst controller. */
    private AdItstController itstController;

    /**
     * Instantiates a new Itst track listener.
     *
     * @param itstController
     *            the Itst controller
     */
    ItstTrackListener(final AdItstController itstController) {
        // Every callback dereferences this controller without a check, so it must not be null.
        this.itstController = itstController;
    }

    @Override
    public void onItstCall() {
        // Each code is handed to SendTrack unchanged; the controller decides how it is delivered.
        itstController.SendTrack(67);
    }

    @Override
    public void onItstCreateCalendar() {
        itstController.SendTrack(71);
    }

    @Override
    public void onItstCustomClose() {
        itstController.SendTrack(72);
    }

    @Override
    public void onItstMail() {
        itstController.SendTrack(68);
    }

    @Override
    public void onItstOpenLandingPage() {
        itstController.SendTrack(66);
    }

    @Override
    public void onItstOpenVideo() {
        itstController.SendTrack(70);
    }

    @Override
    public void onItstShow() {
        itstController.SendTrack(65);
    }

    @Override
    public void onItstSms() {
        itstController.SendTrack(69);
    }

    @Override
    public void onItstStorePicture() {
        itstController.SendTrack(73);
    }
}
