/*
 * Confirm action of the exit dialog shown while a video downloads: it cancels any running download
 * thread, reports event "0","0" to the listener, then finishes the activity.
 */
package com.rentatro.android.video;

final class CancelListener implements DialogConfirmListener {
	private CloseButtonListener listener;
	CancelListener(CloseButtonListener a) {
		this.listener = a;
	}
	public void onConfirm() {
		if (listener.downloader.downloadThread != null) {
			listener.downloader.downloadThread.cancel();
		}
		if (listener.downloader.listener != null) {
			listener.downloader.listener.onEvent("0","0");
		}
		listener.activity.finish();
	}
}
