/*
 * On the first prepare only, starts the video, launches VideoReadyRunnable to report success after
 * a delay, and clears firstLoad so later prepares do nothing.
 */
package com.rentatro.android.ads;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final AndroidWebView webView;

	VideoPreparedListener(AndroidWebView paramAndroidWebView) {
		this.webView = paramAndroidWebView;
	}

	public final void onPrepared(MediaPlayer mediaPlayer) {
		if (this.webView.firstLoad) {
			this.webView.startVideo();
			new Thread(new VideoReadyRunnable(this)).start();
			AndroidWebView.setFirstLoad(this.webView, false);
		}
	}
}
