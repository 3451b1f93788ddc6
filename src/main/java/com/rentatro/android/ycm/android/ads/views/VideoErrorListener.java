/*
 * Dismisses the video dialog on any playback error.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.media.MediaPlayer;

import com.rentatro.android.ycm.android.ads.util.LogUtil;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	
	private AdVideoDialogPlayer player;
	
	VideoErrorListener(AdVideoDialogPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtil.addLog("AdVideoDialogPlayer onError");
		player.dismiss();
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}

}
