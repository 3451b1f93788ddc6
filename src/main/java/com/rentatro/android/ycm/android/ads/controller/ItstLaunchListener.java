package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.conListener.AdItstLaunchListener;

/**
 * 插页Launch监听.
 *
 */
final class ItstLaunchListener implements AdItstLaunchListener {

    /** The Itst controller. */
    private AdItstController itstController;

    /**
     * Instantiates a new Itst launch listener.
     *
     * @param itstController
     *            the Itst controller
     */
    ItstLaunchListener(final AdItstController itstController) {
        this.itstController = itstController;
    }

    @Override
    public void itstClose() {
        if (itstController.mControllerListener != null) {
            itstController.mControllerListener.onCloseItst();
        }
    }
}
