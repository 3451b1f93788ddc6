/*
 * Stand-in for the Baidu mobile ads SDK (com.baidu.mobads), which no package registry serves.
 * Only the members the adp.sdk adapters call. It has no ad of its own: every request is
 * answered on the main thread with "no ad".
 */
package com.baidu.mobads;

public class VideoAdRequest {
	public static class Builder {
		public Builder setVideoDuration(VideoAdView.VideoDuration duration) {
			return this;
		}

		public Builder setVideoSize(VideoAdView.VideoSize size) {
			return this;
		}

		public Builder isShowCountdown(boolean showCountdown) {
			return this;
		}

		public VideoAdRequest build() {
			return new VideoAdRequest();
		}
	}
}
