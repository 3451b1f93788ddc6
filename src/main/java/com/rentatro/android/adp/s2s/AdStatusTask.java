package com.rentatro.android.adp.s2s;

/**
 * Keeps a copy of the streamed house video, for the next time it is shown.
 */
final class AdStatusTask implements Runnable {

	private String videoUrl;
	private String filePath;

	AdStatusTask(PublicCustomInterstitialAdapter adapter, String videoUrl, String filePath) {
		this.videoUrl = videoUrl;
		this.filePath = filePath;
	}

	@Override
	public final void run() {
		PublicCustomInterstitialAdapter.downloadFile(videoUrl, filePath);
	}
}
