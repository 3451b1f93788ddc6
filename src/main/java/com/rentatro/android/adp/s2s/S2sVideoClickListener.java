/*
 * Logs each URL loaded from the video's landing page and forwards it, with the adapter, to
 * AndroidS2sVideoAdapter.handleAdClick.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.video.UrlCallback;
import com.rentatro.android.util.L;

final class S2sVideoClickListener implements UrlCallback {

    private AndroidS2sVideoAdapter adapter;

    S2sVideoClickListener(AndroidS2sVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onUrlLoad(String url) {
        L.d("AdsMOGO SDK", "引导页被点击地址" + url);
        AndroidS2sVideoAdapter.handleAdClick(adapter, url);
    }

}
