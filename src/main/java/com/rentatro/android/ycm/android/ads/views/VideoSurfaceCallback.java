/*
 * Ties playback to the lifetime of the video surface. Playback starts when a surface appears and
 * stops when the surface is destroyed, with the position saved first.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.view.SurfaceHolder;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {

	private AdVideoDialogPlayer player;
	
	VideoSurfaceCallback(AdVideoDialogPlayer player) {
		this.player = player;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (player.mediaPlayer != null && !player.mediaPlayer.isPlaying()) {
			player.play(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
			// The saved mSeek is the position VideoPreparedListener seeks to after play is called
			// for a new surface.
			player.mSeek = player.mediaPlayer.getCurrentPosition();
			player.mediaPlayer.stop();
		}
	}
	
}
