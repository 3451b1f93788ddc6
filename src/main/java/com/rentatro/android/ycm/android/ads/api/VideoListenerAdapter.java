/*
 * Bridges AdVideoController callbacks to the AdVideo's AdVideoListener. The listener field is read
 * at each call, so one set after construction still receives events, and a null listener drops
 * them. Two controller callbacks are renamed for the public interface.
 */
package com.rentatro.android.ycm.android.ads.api;

import com.rentatro.android.ycm.android.ads.conListener.AdVideoControllerListener;

/** 视频广告控制器的监听回调适配器 */
final class VideoListenerAdapter implements AdVideoControllerListener {
  private AdVideo video;

  VideoListenerAdapter(AdVideo video) {
    this.video = video;
  }

  @Override
  public final void onClickVideo() {
    if (video.mVideoListener != null) {
      video.mVideoListener.onClickVideo();
    }
  }

  @Override
  public final void onFailedToPlayVideoAd() {
    if (video.mVideoListener != null) {
      video.mVideoListener.onFailedToPlayVideoAd();
    }
  }

  @Override
  public final void onFinishVideo() {
    if (video.mVideoListener != null) {
      video.mVideoListener.onFinishVideo();
    }
  }

  @Override
  public final void onPlayVideoAd() {
    if (video.mVideoListener != null) {
      video.mVideoListener.onPlayVideoAd();
    }
  }

  /**
   * onVideoFailedToReceiveAd is exposed as onFailedToReceiveVideoAd.
   */
  @Override
  public final void onVideoFailedToReceiveAd() {
    if (video.mVideoListener != null) {
      video.mVideoListener.onFailedToReceiveVideoAd();
    }
  }

  /**
   * onVideoReceived is exposed as onReceiveVideoAd.
   */
  @Override
  public final void onVideoReceived() {
    if (video.mVideoListener != null) {
      video.mVideoListener.onReceiveVideoAd();
    }
  }

}
