/*
 * Handles touches on the full-screen ad view. On each press it notifies the listener and records
 * the touch point in pst and the time since display in dts on the controller. For "img" creatives
 * it also performs the click with the ad's click URL. Returning false leaves the event for the
 * view.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.rentatro.android.ycm.android.ads.conListener.AdOnTouchListener;

/**
 * 全屏View的触摸监听.
 * 
 */
final class FsTouchListener implements AdOnTouchListener {

    /**
     * The fs controller.
     */
    private AdFsController fsController;

    /**
     * Instantiates a new fs ontouch listener.
     *
     * @param fsController
     *            the fs controller
     */
    FsTouchListener(AdFsController fsController) {
        this.fsController = fsController;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN, so this runs once per press, not on moves or
        // release.
        if (event.getAction() == 0) {
            if (fsController.mControllerListener != null) {
                fsController.mControllerListener.onClickFullScreenAd();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(event.getX());
            sb.append(",");
            sb.append(event.getY());
            // pst is stored as "x,y", so a press at (120.5, 300.0) gives "120.5,300.0".
            fsController.pst = sb.toString();
            // beginShowTime is set when the web view finishes loading; loaded at 1000 ms and
            // touched at 3500 ms gives a dts of "2500".
            long inC = System.currentTimeMillis() - fsController.beginShowTime;
            fsController.dts = String.valueOf(inC);
            // Only "img" creatives, compared case-insensitively, trigger the click here; other
            // types depend on the page calling adClick.
            if (fsController.mAdMateriadl.getcType().equalsIgnoreCase(
                    "img")) {
                fsController.onClickFs(fsController.mData.getClickUrl());
            }
        }
        return false;
    }

}
