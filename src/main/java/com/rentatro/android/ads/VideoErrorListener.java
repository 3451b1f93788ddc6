/*
 * Handles a video playback error. It logs both error codes, reports a failed video result to the
 * adapter registered under sendCount, tears down the video views with null checks, finishes the
 * web view, and deletes the cached video file on a background thread.
 */
package com.rentatro.android.ads;

import android.media.MediaPlayer;
import android.view.View;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.itl.ClickCountHolder;
import com.rentatro.android.util.L;

import java.util.HashMap;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final AndroidWebView webView;

	VideoErrorListener(AndroidWebView paramAndroidWebView) {
		this.webView = paramAndroidWebView;
	}

	public final boolean onError(MediaPlayer mediaPlayer, int paramInt1, int paramInt2) {
		L.e("Worker SDK", paramInt1 + "   " + paramInt2);
		L.e("Worker SDK", "Can not play video");
		ClickCountHolder.getInstance();
		HashMap<String, AndroidAdapter> localHashMap = ClickCountHolder.getAdapters();
		if ((localHashMap != null) && (localHashMap.containsKey(this.webView.sendCount))) {
			// The adapter is read with get, not removed, so it stays registered after the failure
			// report.
			AndroidAdapter localAdsMogoAdapter = localHashMap.get(this.webView.sendCount);
			if (localAdsMogoAdapter != null)
				localAdsMogoAdapter.onInterstitialVideoSendResult(false);
		}
		AndroidWebView.setVideoPlaying(this.webView, false);
		if (this.webView.videoTitleView != null)
			this.webView.videoTitleView.setVisibility(View.GONE);
		if (this.webView.closeButton != null)
			this.webView.closeButton.setVisibility(View.GONE);
		if (this.webView.videoView != null) {
			this.webView.videoView.setVisibility(View.GONE);
			AndroidWebView.setVideoSource(this.webView, null);
		}
		this.webView.finish();
		// VideoFileDeleter reaches videoCachePath through this listener's webView field.
		new VideoFileDeleter(this).start();
		// Returning true tells MediaPlayer that the error was handled, so VideoCompletionListener
		// is not called afterwards.
		return true;
	}
}
