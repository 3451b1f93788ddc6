/*
 * Stand-in for the Baidu mobile ads SDK (com.baidu.mobads), which no package registry serves.
 * Only the members the adp.sdk adapters call. It has no ads of its own: for well-formed ids (app
 * sid and place id of letters and digits) a request gets one plain view as its ad, reported to
 * the listener on the main thread (ready, shown, a click on the view, the end); else "no ad".
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;

public class AdView extends View {
	/** How long a shown splash or video lasts before it ends. */
	static final long SHOWN_MS = 5000;
	private static String appSid;

	public AdView(Activity activity) {
		super(activity);
	}

	public static void setAppSid(Context context, String appSid) {
		AdView.appSid = appSid;
	}

	/** Whether the app sid set last and this place id are well formed (letters and digits). */
	static boolean wellFormed(String placeId) {
		return appSid != null && appSid.matches("[A-Za-z0-9]+") && placeId != null && placeId.matches("[A-Za-z0-9]+");
	}

	/** The banner request starts once a listener (not null) is set; the app sid is its only id. */
	public void setListener(final AdViewListener listener) {
		if (listener != null) {
			serve(listener, appSid);
		}
	}

	public void destroy() {
		setOnClickListener(null);
	}

	/** This view is the ad when the ids are well formed: ready, shown, and a click on it reported. */
	void serve(final AdViewListener listener, String placeId) {
		final boolean ad = wellFormed(placeId);
		if (ad) {
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onAdClick(new JSONObject());
				}
			});
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (ad) {
					listener.onAdReady(AdView.this);
					listener.onAdShow(new JSONObject());
				} else {
					listener.onAdFailed("no ad");
				}
			}
		});
	}
}
