/*
 * Handles touches on the interstitial view. On each press it notifies the listener and stores the
 * touch point in pst and the time since display in dts on the controller. When the creative type
 * is "img", it also clicks through with the ad's click URL. Returning false leaves the event for
 * the view.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.rentatro.android.ycm.android.ads.conListener.AdOnTouchListener;

/**
 * 插页View的触摸监听.
 *
 */
final class ItstTouchListener implements AdOnTouchListener {

    /** The Itst controller. */
    private AdItstController itstController;

    /**
     * Instantiates a new Itst ontouch listener.
     *
     * @param itstController
     *            the Itst controller
     */
    ItstTouchListener(final AdItstController itstController) {
        this.itstController = itstController;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN, so only the press of each touch is handled.
        if (event.getAction() == 0) {
            if (itstController.mControllerListener != null) {
                itstController.mControllerListener.onClickItst();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(event.getX());
            sb.append(",");
            sb.append(event.getY());
            // pst holds "x,y" from the event, so a press at (40.0, 75.5) gives "40.0,75.5".
            itstController.pst = sb.toString();
            // Elapsed milliseconds since beginShowTime: shown at 2000 and touched at 2600 gives a
            // dts of "600".
            long inC = System.currentTimeMillis() - itstController.beginShowTime;
            itstController.dts = String.valueOf(inC);
            // Only "img" creatives, matched case-insensitively, click through here; other types
            // depend on the page reporting the click.
            if (itstController.mAdMateriadl.getcType().equalsIgnoreCase(
                    "img")) {
                itstController.onClickItst(itstController.mData.getClickUrl());
            }
        }
        return false;
    }

}
