/*
 * Stand-in for the GDT native-ad SDK's loader (com.qq.e.gdtnativead), a third-party ad service
 * that is not rebuilt here. It holds only the members the SDK's GuangDianTongAdapter calls. It
 * has no ads of its own: for well-formed ids (app id and place id of letters and digits) a load
 * answers with one plain ad (empty texts, no images), else with a failure.
 */
package com.qq.e.gdtnativead;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.AdView;

import java.util.Collections;
import java.util.List;

public class GDTNativeAd {

    public interface GDTNativeAdListener {
        void onGDTNativeAdLoaded(List<GDTNativeAdDataRef> ads);

        void onGDTNativeAdFail(int errorCode);

        void onGDTNativeAdDataSetChanged(GDTNativeAdDataRef ad);
    }

    private final GDTNativeAdListener listener;
    private final boolean wellFormed;

    public GDTNativeAd(Activity activity, String appId, String posId, GDTNativeAdListener listener) {
        this.listener = listener;
        wellFormed = AdView.wellFormed(appId, posId);
    }

    /** Asks for count ads; the stand-in has one plain ad for well-formed ids, else none (error code 0). */
    public void loadAd(int count) {
        if (!wellFormed) {
            listener.onGDTNativeAdFail(0);
            return;
        }
        listener.onGDTNativeAdLoaded(Collections.<GDTNativeAdDataRef>singletonList(new GDTNativeAdDataRef() {
            public String getTitle() { return ""; }
            public String getDesc() { return ""; }
            public String getIconUrl() { return ""; }
            public String getImgUrl() { return ""; }
            public void onExposured(View view) { }
            public void onClicked() { }
        }));
    }
}
