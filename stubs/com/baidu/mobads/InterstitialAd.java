/*
 * Stand-in for the Baidu mobile ads SDK (com.baidu.mobads), which no package registry serves.
 * Only the members the adp.sdk adapters call. It has no ads of its own: for well-formed ids (app
 * sid and place id of letters and digits) a request gets one plain view as its ad, reported to
 * the listener on the main thread (ready, shown, a click on the view, the end); else "no ad".
 */
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd {
	private InterstitialAdListener listener;
	private final String placeId;
	private boolean loaded;

	public InterstitialAd(Activity activity, String placeId) {
		this.placeId = placeId;
	}

	public static void setAppSid(Activity activity, String appSid) {
		AdView.setAppSid(activity, appSid);
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = AdView.wellFormed(placeId);
				if (listener == null) {
					return;
				}
				if (loaded) {
					listener.onAdReady();
				} else {
					listener.onAdFailed("no ad");
				}
			}
		});
	}

	/** Shows the loaded ad, a plain view in a dialog; a click on it and the dialog's end are reported. */
	public void showAd(Activity activity) {
		if (!loaded) {
			return;
		}
		loaded = false;
		View view = new View(activity);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAdClick(InterstitialAd.this);
			}
		});
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onAdDismissed();
			}
		});
		dialog.show();
		listener.onAdPresent();
	}
}
