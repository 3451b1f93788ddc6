package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.conListener.AdWebViewLoadedListener;

/**
 * The Class BannerLoadedListener.
 */
final class BannerLoadedListener implements AdWebViewLoadedListener {
    /**
     * The banner controller.
     */
    private AdBannerController bannerController;

    /**
     * Instantiates a new banner loaded listener.
     *
     * @param bannerController
     *            the banner controller
     */
    BannerLoadedListener(final AdBannerController bannerController) {
        this.bannerController = bannerController;
    }

    @Override
    public void onWebViewLoadFinished() {
        if (bannerController.mAdBannerTrackListener != null) {
            bannerController.mAdBannerTrackListener.onBannerShow();
        }
        bannerController.beginShowTime = System.currentTimeMillis();
    }
}
