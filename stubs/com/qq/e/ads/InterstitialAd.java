/*
 * Stand-in for the GDT ads SDK (com.qq.e), which no package registry serves. Only the members
 * the adp.sdk adapters call. It has no ads of its own: for well-formed ids (app id and place id
 * of letters and digits) a request gets one plain view as its ad, reported to the listener on
 * the main thread (received, shown, a click on the view, the end); else "no ad".
 */
package com.qq.e.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd {
	private InterstitialAdListener listener;
	private final Activity activity;
	private final boolean wellFormed;
	private boolean loaded;

	public InterstitialAd(Activity activity, String appId, String placeId) {
		this.activity = activity;
		wellFormed = AdView.wellFormed(appId, placeId);
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = wellFormed;
				if (listener == null) {
					return;
				}
				if (loaded) {
					listener.onAdReceive();
				} else {
					listener.onFail(AdView.NO_AD);
				}
			}
		});
	}

	/** Shows the loaded ad, a plain view in a dialog; a click on it and the dialog's end are reported. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		View view = new View(activity);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClicked();
			}
		});
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onBack();
			}
		});
		dialog.show();
		listener.onExposure();
	}
}
