package com.rentatro.android.adp.s2s;

import android.media.MediaPlayer;

/**
 * The house video is ready to play: the request succeeds.
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	private PublicCustomInterstitialAdapter adapter;

	VideoPreparedListener(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		adapter.sendRequestSuccess();
	}
}
