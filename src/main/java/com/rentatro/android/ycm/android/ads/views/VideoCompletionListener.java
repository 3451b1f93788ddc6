/*
 * Logs and dismisses the video dialog player when playback reaches its end, so a finished video
 * closes the dialog.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.media.MediaPlayer;

import com.rentatro.android.ycm.android.ads.util.LogUtil;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	private AdVideoDialogPlayer player;
	
	VideoCompletionListener(AdVideoDialogPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		LogUtil.addLog("onCompletion");
		player.dismiss();
	}

}
