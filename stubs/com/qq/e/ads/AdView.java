/*
 * Stand-in for the GDT ads SDK (com.qq.e), which no package registry serves. Only the members
 * the adp.sdk adapters call. It has no ads of its own: for well-formed ids (app id and place id
 * of letters and digits) a request gets one plain view as its ad, reported to the listener on
 * the main thread (received, shown, a click on the view, the end); else "no ad".
 */
package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	/** The code reported with onNoAd when there is no ad to fill the request. */
	public static final int NO_AD = 0;
	/** How long a shown splash lasts before it ends. */
	public static final long SHOWN_MS = 5000;
	private AdListener listener;
	private final boolean wellFormed;

	public AdView(Activity activity, AdSize size, String appId, String placeId) {
		super(activity);
		wellFormed = wellFormed(appId, placeId);
	}

	/** Whether the app id and place id are well formed (letters and digits). */
	public static boolean wellFormed(String appId, String placeId) {
		return appId != null && appId.matches("[A-Za-z0-9]+") && placeId != null && placeId.matches("[A-Za-z0-9]+");
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** With well-formed ids this plain view is the ad: received, shown, and a click on it reported. */
	public void fetchAd(AdRequest request) {
		if (wellFormed) {
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onAdClicked();
					}
				}
			});
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (wellFormed) {
					listener.onAdReceiv();
					listener.onAdExposure();
				} else {
					listener.onNoAd(NO_AD);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
