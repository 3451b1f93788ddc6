package com.rentatro.android.adp.s2s;

import android.media.MediaPlayer;

/**
 * The house video cannot be played: the request fails.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {

	private PublicCustomInterstitialAdapter adapter;

	VideoErrorListener(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		adapter.sendInterstitialRequestResult(false);
		return true;
	}
}
