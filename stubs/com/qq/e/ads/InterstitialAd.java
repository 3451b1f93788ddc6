/*
 * Stand-in for the GDT ads SDK (com.qq.e), which no package registry serves. Only the members
 * the adp.sdk adapters call. It has no ad of its own: every request is answered on the main
 * thread with "no ad".
 */
package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private InterstitialAdListener listener;

	public InterstitialAd(Activity activity, String appId, String placeId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onFail(AdView.NO_AD);
				}
			}
		});
	}

	/** Nothing was loaded, so there is nothing to show. */
	public void show() {
	}
}
