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
import android.view.ViewGroup;

public class SplashAd {
	public enum SplashType {
		REAL_TIME
	}

	/** With well-formed ids a plain view in the container is the splash, shown for AdView.SHOWN_MS. */
	public SplashAd(Activity activity, final ViewGroup container, final SplashAdListener listener, String placeId,
			boolean canClick, SplashType type) {
		final boolean ad = container != null && AdView.wellFormed(placeId);
		final View view = new View(activity);
		if (ad) {
			container.addView(view);
			if (canClick) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onAdClick();
					}
				});
			}
		}
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (ad) {
					listener.onAdPresent();
				} else {
					listener.onAdFailed("no ad");
				}
			}
		});
		if (ad) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					container.removeView(view);
					listener.onAdDismissed();
				}
			}, AdView.SHOWN_MS);
		}
	}

	public static void setAppSid(Activity activity, String appSid) {
		AdView.setAppSid(activity, appSid);
	}
}
