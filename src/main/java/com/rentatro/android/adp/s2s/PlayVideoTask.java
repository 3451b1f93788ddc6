package com.rentatro.android.adp.s2s;

/**
 * Sets the house video up on the UI thread.
 */
final class PlayVideoTask implements Runnable {

	private PublicCustomInterstitialAdapter adapter;
	private String videoUrl;

	PlayVideoTask(PublicCustomInterstitialAdapter adapter, String videoUrl) {
		this.adapter = adapter;
		this.videoUrl = videoUrl;
	}

	@Override
	public final void run() {
		adapter.playVideo(videoUrl);
	}
}
