package com.rentatro.android.ads;

import java.util.TimerTask;

/**
 * Counts the landing page as complete two seconds after it opened, if it has not finished loading
 * by then; notifyPageComplete reports it only once.
 */
final class RefreshTask extends TimerTask {
	private AndroidWebView webView;

	RefreshTask(AndroidWebView webView) {
		this.webView = webView;
	}

	@Override
	public void run() {
		webView.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				webView.notifyPageComplete();
			}
		});
	}
}
