/*
 * Handles the loading screen's close button by showing an exit dialog, storing it on the
 * downloader so the download thread can dismiss it, and attaching a CancelListener.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.view.View;

final class CloseButtonListener implements View.OnClickListener {
	final Activity activity;
	final VideoDownloader downloader;
	CloseButtonListener(VideoDownloader a,Activity b) {
		this.downloader = a;
		this.activity = b;
	}
	public void onClick(View v) {
		downloader.dialog = new ExitDialog();
		downloader.dialog.show(activity);
		downloader.dialog.setListener(new CancelListener(this));
	}
}
