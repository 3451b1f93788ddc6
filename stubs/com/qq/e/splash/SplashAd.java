/*
 * Stand-in for the GDT ads SDK (com.qq.e), which no package registry serves. Only the members
 * the adp.sdk adapters call. It has no ads of its own: for well-formed ids (app id and place id
 * of letters and digits) a request gets one plain view as its ad, reported to the listener on
 * the main thread (received, shown, a click on the view, the end); else "no ad".
 */
package com.qq.e.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.AdView;

public class SplashAd {
	/** With well-formed ids a plain view in the container is the splash, shown for AdView.SHOWN_MS. */
	public SplashAd(Activity activity, final ViewGroup container, String appId, String placeId,
			final SplashAdListener listener) {
		final boolean ad = container != null && AdView.wellFormed(appId, placeId);
		final View view = new View(activity);
		if (ad) {
			container.addView(view);
		}
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (ad) {
					listener.onAdPresent();
				} else {
					listener.onAdFailed(AdView.NO_AD);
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
}
