/*
 * Runs when the media player finishes. It reports completion to both listeners and stops the
 * progress loop. If postUrl is non-blank, it opens the post-video panel in a new
 * AndroidVideoActivity, and it then finishes the playing activity.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	private VideoPlayerView videoView;
	private Activity activity;
	final VideoPlayer player;
	private boolean completed;
	   VideoCompletionListener(VideoPlayer p, VideoPlayerView videoView, Activity activity){
		   player = p;
		   this.videoView = videoView;
		   this.activity = activity;
		   completed = false;
	   }
	   @Override
	   public final void onCompletion(MediaPlayer mp) {
		   // completed guards against repeated completion callbacks, so the listeners fire and the
		   // activity finishes at most once.
		   if (!completed) {
				if(player.listener != null){
					// Duration in milliseconds divided by 1000, so 30500 is reported as "30".
					player.listener.onCompleted("" + videoView.getDuration() / 1000);
				}
				
				if (player.playbackListener != null) {
					player.playbackListener.onCompletion();
				}
				
				player.active = false;
				
				if (player.postUrl != null && !player.postUrl.trim().equals("")) {
					PlayerContentWrapper cw = new PlayerContentWrapper(this);
					AndroidVideoActivity.start(activity, cw);
				}
				activity.finish();
		   }
		   completed = true;
	}
}
