package com.rentatro.android.ads;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler of the full-screen landing page. The first message 0 (MessageSendThread)
 * builds the toolbar; after that each message carries a microphone level from the RecordThread,
 * which the page gets as text.
 */
final class WebViewHandler extends Handler {
	private AndroidWebView webView;

	WebViewHandler(AndroidWebView webView) {
		this.webView = webView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0 && webView.barLayout == null) {
			webView.createToolbar();
		} else if (webView.adWebView != null) {
			webView.adWebView.loadRecord(String.valueOf(msg.what));
		}
	}
}
