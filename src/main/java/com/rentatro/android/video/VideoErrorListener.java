/*
 * Handles a playback error. It stops the progress loop, reports the position in whole seconds to
 * both listeners, shows a toast and finishes the activity.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.Toast;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	private VideoPlayer player;
	private VideoPlayerView videoView;
	private Activity activity;
	   VideoErrorListener(VideoPlayer p, VideoPlayerView videoView, Activity activity){
		   player = p;
		   this.videoView = videoView;
		   this.activity = activity;
	   }
	   @Override
	   public final boolean onError(MediaPlayer mp, int what, int extra) {
			player.active = false;
			if (player.listener != null) {
				player.listener.onError(""+videoView.getCurrentPosition() / 1000);
			}

			if (player.playbackListener != null) {
				player.playbackListener.onError();
			}
			Toast.makeText(activity, "视频播放失败!", Toast.LENGTH_SHORT).show();
			activity.finish();
			// Returning true marks the error as handled, so MediaPlayer does not go on to call the
			// completion listener.
			return true;
	   }
}
