/*
 * Playback callbacks for the S2S video. Completion reports an impression with the duration, sends
 * the reward from adapter.ad and signals the interstitial closed. A mid-play close and an error
 * also report an impression and signal close; onEvent passes its first argument through as well.
 * Start is only logged.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.video.VideoCallback;
import com.rentatro.android.util.L;

final class S2sVideoPlayListener implements VideoCallback {

    private AndroidS2sVideoAdapter adapter;

    S2sVideoPlayListener(AndroidS2sVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared() {
        L.d("AdsMOGO SDK", "自动优化 视频开始播放!");
    }

    @Override
    public void onCompleted(String duration) {
        L.d("AdsMOGO SDK", "自动优化 视频播放完成!");
        adapter.reportImpression("", duration);

        // The reward comes from the ad object that S2sVideoRequestTask parsed into adapter.ad.
        adapter.sendVideoReward(adapter.ad.getReward());

        adapter.sendInterstitialCloseed(false);
    }

    @Override
    public void onEvent(String m, String duration) {
        L.d("AdsMOGO SDK", "自动优化 视频中途关闭!");

        adapter.reportImpression(m, duration);

        adapter.sendInterstitialCloseed(false);
    }

    @Override
    public void onError(String duration) {
        L.d("AdsMOGO SDK", "自动优化 视频播放错误");

        adapter.reportImpression("", duration);

        adapter.sendInterstitialCloseed(false);
    }

}
