/*
 * Stand-in for the GDT ads SDK (com.qq.e), which no package registry serves. Only the members
 * the adp.sdk adapters call. It has no ad of its own: every request is answered on the main
 * thread with "no ad".
 */
package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	/** The code reported with onNoAd when there is no ad to fill the request. */
	public static final int NO_AD = 0;
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String appId, String placeId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void fetchAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onNoAd(NO_AD);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
