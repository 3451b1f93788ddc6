/*
 * Callbacks an app sets to follow a video ad: load success or failure, click, playback start, end
 * and playback failure.
 */
package com.rentatro.android.ycm.android.ads.conListener;

public interface AdVideoControllerListener {
	/**
	 * 视频请求广告错误的监听
	 */
    void onVideoFailedToReceiveAd();

	/**
	 * 视频请求广告成功的监听
	 */
    void onVideoReceived();

	/**
	 * 视频广告点击的监听
	 */
    void onClickVideo();

	/**
	 * 播放视频广告监听
	 */
    void onPlayVideoAd();

	/**
	 *播放视频广告结束的监听
	 */
    void onFinishVideo();

    /**
     * 播放视频广告失败监听
     */
    void onFailedToPlayVideoAd();
	
}
