/*
 * Stand-in for the Baidu mobile ads SDK (com.baidu.mobads), which no package registry serves.
 * Only the members the adp.sdk adapters call. It has no ad of its own: every request is
 * answered on the main thread with "no ad".
 */
package com.baidu.mobads;

public class VideoAdRequest {
	final VideoAdView.VideoDuration duration;
	final VideoAdView.VideoSize size;
	final boolean showCountdown;

	private VideoAdRequest(Builder builder) {
		duration = builder.duration;
		size = builder.size;
		showCountdown = builder.showCountdown;
	}

	public static class Builder {
		private VideoAdView.VideoDuration duration;
		private VideoAdView.VideoSize size;
		private boolean showCountdown;

		public Builder setVideoDuration(VideoAdView.VideoDuration duration) {
			this.duration = duration;
			return this;
		}

		public Builder setVideoSize(VideoAdView.VideoSize size) {
			this.size = size;
			return this;
		}

		public Builder isShowCountdown(boolean showCountdown) {
			this.showCountdown = showCountdown;
			return this;
		}

		public VideoAdRequest build() {
			return new VideoAdRequest(this);
		}
	}
}
