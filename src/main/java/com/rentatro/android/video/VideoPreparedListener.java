/*
 * Runs once the media is ready. It marks the player active, stores the duration in milliseconds as
 * position, shows the starting countdown, notifies both listeners and starts the ProgressThread.
 */
package com.rentatro.android.video;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	private VideoPlayer player;
	   VideoPreparedListener(VideoPlayer p){
		   player = p;
	   }
	   @Override
	   public final void onPrepared(MediaPlayer mp) {
			player.active = true;
			player.position = player.videoView.getDuration();
			player.timeText.setText("剩余时间" + player.position / 1000 + "S");

			if (player.listener != null) {
				player.listener.onPrepared();
			}

			if (player.playbackListener != null) {
				player.playbackListener.onPrepared();
			}

			// active must already be true when the thread starts, otherwise its loop exits at
			// once.
			new ProgressThread(player).start();
	   }
}
