/*
 * Runs on the main thread to show the downloader's current percentage in its loading text.
 */
package com.rentatro.android.video;

final class ProgressUpdater implements Runnable {
	DownloadThread loader;
	ProgressUpdater(DownloadThread loader) {
		this.loader = loader;
	}
	public void run() {
		this.loader.downloader.loadingText.setText("加载中\n"+this.loader.downloader.progress+"%");
	}
}
