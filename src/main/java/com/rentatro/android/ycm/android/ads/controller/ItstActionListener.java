package com.rentatro.android.ycm.android.ads.controller;

import android.app.Activity;

import com.rentatro.android.ycm.android.ads.listener.OnActionListener;

/**
 * 插页操作监听.
 *
 */
final class ItstActionListener implements OnActionListener {

    /**
     * Instantiates a new Itst action listener.
     *
     * @param itstController
     *            the Itst controller
     * @param i
     *            not used
     */
    public ItstActionListener(final AdItstController itstController, final int i) {
    }

    @Override
    public void OnShare(final Activity activity) {
    }

    @Override
    public void OnJSInit(final Activity activity) {
    }
}
