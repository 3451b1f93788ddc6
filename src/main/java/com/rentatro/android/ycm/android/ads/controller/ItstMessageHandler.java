/*
 * Receives ad-load results on this handler's thread and applies them to the interstitial
 * controller. what=1 carries a Bundle with "ad_type" and a serializable "ad_material". Valid
 * material is kept on the controller, its HTML is regenerated through Utils.getMraidCretive, and
 * the listener hears onReceivedItstAd. what=2, or material without a type or HTML, reports
 * onFailedToReceiveItstAd, and any other what code is ignored.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rentatro.android.ycm.android.ads.base.AdMaterial;
import com.rentatro.android.ycm.android.ads.util.Utils;

/**
 * 插页回调Handler.
 *
 */
final class ItstMessageHandler extends Handler {

    /** The Itst controller. */
    private AdItstController itstController;

    /**
     * Instantiates a new Itst message handler.
     *
     * @param itstController
     *            the Itst controller
     */
    private ItstMessageHandler(final AdItstController itstController) {
        // The controller reference is the handler's only state, so results always land in that
        // controller's fields.
        this.itstController = itstController;
    }

    /**
     * Instantiates a new Itst message handler.
     *
     * @param itstController
     *            the Itst controller
     * @param accessMarker
     *            not used
     */
    ItstMessageHandler(final AdItstController itstController, final byte accessMarker) {
        // The byte argument only selects this package-visible constructor and is discarded.
        this(itstController);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(final Message msg) {
        if (msg != null) {
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                String type = bundle.getString("ad_type");
                AdMaterial ad = (AdMaterial) bundle
                        .getSerializable("ad_material");
                // Any one of a null type, null material or empty HTML counts as a failed load; for
                // example, material whose HTML is "" is rejected here.
                if ((type == null) || (ad == null)
                        || TextUtils.isEmpty(ad.getcHtmlData())) {
                    if (itstController.mControllerListener != null) {
                        itstController.mControllerListener
                                .onFailedToReceiveItstAd();
                    }
                } else {
                    // The material is stored first because getMraidCretive is given it from the
                    // controller field; the HTML it returns then overwrites the material's own
                    // HTML.
                    itstController.mAdMateriadl = ad;
                    String html = Utils.getMraidCretive(
                            itstController.mContext,
                            itstController.mAdMateriadl, itstController.mData);
                    itstController.mAdMateriadl.setcHtmlData(html);
                    if (itstController.mControllerListener != null) {
                        // The listener is notified only after the HTML is replaced, so it sees the
                        // regenerated creative.
                        itstController.mControllerListener.onReceivedItstAd();
                    }
                }
            } else if (msg.what == 2) {
                if (itstController.mControllerListener != null) {
                    // what=2 is an explicit failure with no bundle read; the listener is told the
                    // same as for bad material.
                    itstController.mControllerListener.onFailedToReceiveItstAd();
                }
            }
        }
    }
}
