package com.rentatro.android.adp.s2s;

import android.media.MediaPlayer;
import android.view.View;

/**
 * The house video has played to its end: it closes.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	private PublicCustomInterstitialAdapter adapter;

	VideoCompletionListener(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (adapter.tipView != null) {
			adapter.tipView.setVisibility(View.GONE);
		}
		adapter.sendCloseNotice();
	}
}
