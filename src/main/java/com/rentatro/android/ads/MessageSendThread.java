/*
 * Posts an empty message with code 0 to the web view's main handler from a background thread, and
 * skips it when no handler is set.
 */
package com.rentatro.android.ads;

final class MessageSendThread extends Thread {
	private AndroidWebView webView;

	MessageSendThread(AndroidWebView paramAndroidWebView) {
		this.webView = paramAndroidWebView;
	}

	public final void run() {
		if (this.webView.mainHandler != null) {
			this.webView.mainHandler.sendEmptyMessage(0);
		}
	}
}
