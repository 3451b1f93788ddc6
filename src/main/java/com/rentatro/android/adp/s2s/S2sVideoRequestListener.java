/*
 * Video request callbacks. An error reports an impression with empty values and signals the
 * interstitial closed. A completed load only logs the returned XML.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.video.VideoCallback2;
import com.rentatro.android.util.L;

final class S2sVideoRequestListener implements VideoCallback2 {

    private AndroidS2sVideoAdapter adapter;

    S2sVideoRequestListener(AndroidS2sVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError() {
        L.d("AdsMOGO SDK", "自动优化 视频请求失败!");

        adapter.reportImpression("", "");

        adapter.sendInterstitialCloseed(false);
    }

    @Override
    public void onComplete(String xml) {
        L.d("AdsMOGO SDK", "自动优化 视频加载成功：" + xml);
    }

}
