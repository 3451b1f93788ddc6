package com.rentatro.android.itl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The confirm dialog of an interstitial ad ("ad_pop"): title, description, confirm and cancel
 * buttons, reported to an InterstitialListener. The logo images are not loaded.
 */
public final class ConfirmDialog {

	private static ConfirmDialog instance = null;
	private InterstitialListener listener;

	public static ConfirmDialog getInstance() {
		if (instance == null) {
			instance = new ConfirmDialog();
		}
		return instance;
	}

	public void setListener(InterstitialListener listener) {
		this.listener = listener;
	}

	public void show(Activity activity, String title, String logoH, String logoL, String desc, String confirm,
			String cancel) {
		final InterstitialListener l = listener;
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(desc)
				.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (l != null) {
							l.onClick();
						}
					}
				}).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (l != null) {
							l.onClose();
						}
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						if (l != null) {
							l.onClose();
						}
					}
				}).create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				if (l != null) {
					l.onShow(d);
				}
			}
		});
		dialog.show();
	}

	public void showDialog(Activity activity, String title, String logoH, String logoL, String desc, String confirm,
			String cancel) {
		show(activity, title, logoH, logoL, desc, confirm, cancel);
	}
}
