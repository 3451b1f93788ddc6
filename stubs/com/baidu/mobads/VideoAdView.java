/*
 * Stand-in for the Baidu mobile ads SDK (com.baidu.mobads), which no package registry serves.
 * Only the members the adp.sdk adapters call. It has no ad of its own: every request is
 * answered on the main thread with "no ad".
 */
package com.baidu.mobads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class VideoAdView extends View {
	public enum VideoDuration {
		DURATION_15_SECONDS, DURATION_30_SECONDS, DURATION_45_SECONDS
	}

	public enum VideoSize {
		SIZE_16x9
	}

	private VideoAdViewListener listener;

	public VideoAdView(Activity activity, String placeId) {
		super(activity);
	}

	public static void setAppSid(Activity activity, String appSid) {
	}

	public void setListener(VideoAdViewListener listener) {
		this.listener = listener;
	}

	public void requestAd(VideoAdRequest request) {
		error();
	}

	/** No video was prepared, so playing fails as well. */
	public void startVideo() {
		error();
	}

	private void error() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onVideoError();
				}
			}
		});
	}
}
