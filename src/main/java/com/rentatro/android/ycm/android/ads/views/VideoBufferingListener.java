/*
 * Buffering listener for the video player that takes no action on updates; the player argument is
 * not kept.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.media.MediaPlayer;

final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	
	VideoBufferingListener(AdVideoDialogPlayer player) {}	

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

}
