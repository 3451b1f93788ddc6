/*
 * Dialog callbacks for the S2S video interstitial. Dismissing marks the ration tag "1" and reports
 * a click through the interstitial core; with a null core it does nothing. Confirming sends the
 * interstitial click count, and cancelling does nothing. Exceptions while reporting on dismiss are
 * printed and not passed on.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.ads.InfoDialogListener;
import com.rentatro.android.itl.AndroidInterstitialCore;

final class S2sInterstitialListener implements InfoDialogListener {

    private AndroidS2sVideoAdapter adapter;

    private AndroidInterstitialCore core;

    S2sInterstitialListener(AndroidS2sVideoAdapter adapter, AndroidInterstitialCore core) {
        this.adapter = adapter;
        this.core = core;
    }

    @Override
    public void onDismiss() {
        try {
            // report click imp
            if (core != null) {
                adapter.getRation().tag = "1";
                core.countClick(adapter.getRation());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Do nothing
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        adapter.sendInterstitialClickCount();
    }

}
