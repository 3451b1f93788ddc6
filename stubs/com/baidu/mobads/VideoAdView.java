/*
 * Stand-in for the Baidu mobile ads SDK (com.baidu.mobads), which no package registry serves.
 * Only the members the adp.sdk adapters call. It has no ads of its own: for well-formed ids (app
 * sid and place id of letters and digits) a request gets one plain view as its ad, reported to
 * the listener on the main thread (ready, shown, a click on the view, the end); else "no ad".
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
	private final String placeId;
	private boolean prepared;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public VideoAdView(Activity activity, String placeId) {
		super(activity);
		this.placeId = placeId;
	}

	public static void setAppSid(Activity activity, String appSid) {
		AdView.setAppSid(activity, appSid);
	}

	public void setListener(VideoAdViewListener listener) {
		this.listener = listener;
	}

	/** With well-formed ids this plain view is the video, prepared at once; else an error. */
	public void requestAd(VideoAdRequest request) {
		prepared = AdView.wellFormed(placeId);
		if (!prepared) {
			error();
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onVideoPrepared();
			}
		});
	}

	/** "Plays" the prepared view: started, a click on it reported, finished after AdView.SHOWN_MS. */
	public void startVideo() {
		if (!prepared) {
			error();
			return;
		}
		prepared = false;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onVideoClickAd();
			}
		});
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onVideoStart();
			}
		});
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onVideoFinish();
			}
		}, AdView.SHOWN_MS);
	}

	private void error() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onVideoError();
				}
			}
		});
	}
}
