package com.rentatro.android.ads;

/**
 * While the video plays, shows the seconds left in the title bar, once a second.
 */
final class VideoProgressThread extends Thread {
	private AndroidWebView webView;

	VideoProgressThread(AndroidWebView webView) {
		this.webView = webView;
	}

	@Override
	public void run() {
		while (webView.videoStarted && webView.videoView != null) {
			webView.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					if (webView.videoView != null && webView.videoView.getDuration() > 0) {
						int left = (webView.videoView.getDuration() - webView.videoView.getCurrentPosition()) / 1000;
						webView.videoTitleView.setText(" " + Math.max(left, 0) + " ");
					}
				}
			});
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
