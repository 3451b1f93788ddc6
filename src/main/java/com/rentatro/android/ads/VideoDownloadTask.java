package com.rentatro.android.ads;

import java.io.File;

/**
 * Caches the streamed video under the given path, so the next showing plays the local copy. The
 * download goes to a temporary file first, so an interrupted one is never taken for the video.
 */
final class VideoDownloadTask implements Runnable {
	private String url;
	private String path;

	VideoDownloadTask(AndroidWebView webView, String url, String path) {
		this.url = url;
		this.path = path;
	}

	@Override
	public void run() {
		File tmp = new File(path + ".tmp");
		if (AndroidWebView.downloadFile(url, tmp.getPath())) {
			tmp.renameTo(new File(path));
		} else {
			tmp.delete();
		}
	}
}
