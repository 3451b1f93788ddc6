/*
 * Stand-in for the GDT native-ad SDK's loader (com.qq.e.gdtnativead), a third-party ad service
 * that is not rebuilt here. It holds only the members the SDK's GuangDianTongAdapter calls. It
 * has no ads of its own, so every load answers the listener with a failure.
 */
package com.qq.e.gdtnativead;

import android.app.Activity;

import java.util.List;

public class GDTNativeAd {

    public interface GDTNativeAdListener {
        void onGDTNativeAdLoaded(List<GDTNativeAdDataRef> ads);

        void onGDTNativeAdFail(int errorCode);

        void onGDTNativeAdDataSetChanged(GDTNativeAdDataRef ad);
    }

    private final GDTNativeAdListener listener;

    public GDTNativeAd(Activity activity, String appId, String posId, GDTNativeAdListener listener) {
        this.listener = listener;
    }

    /** Asks for count ads; the stand-in has none (error code 0). */
    public void loadAd(int count) {
        listener.onGDTNativeAdFail(0);
    }
}
