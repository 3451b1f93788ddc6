/*
 * First screen opened by play(). It shows the downloader's loading view and, on start, gives the
 * downloader a DownloadCallback and the player's listener, then starts the download.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.view.View;

final class LoadingContent extends AndroidVideoContentWrapper {
	final VideoPlayer player;
	
	LoadingContent(VideoPlayer a) {
		this.player = a;
	}
	//loading
	public View getContentView(Activity cx) {
		View view = player.downloader.createView(cx,player.postUrl,player.fullscreen,player.stats);
		return view;
	}
	public void startContent(Activity activity) {
		// The callback must be set before startDownload, which may call it at once for a local
		// path or when there is no network.
		final DownloadCallback callback = new DownloadCallback(this,activity);
		player.downloader.setCallback(callback);
		player.downloader.setListener(player.listener);
		player.downloader.startDownload(activity,player.videoUrl);
	}
}
