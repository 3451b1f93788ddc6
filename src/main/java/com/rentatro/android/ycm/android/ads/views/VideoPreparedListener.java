/*
 * Starts playback once the media is prepared, hides the cacheView overlay and resumes from the
 * saved mSeek position.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.media.MediaPlayer;
import android.view.View;

import com.rentatro.android.ycm.android.ads.util.LogUtil;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	private AdVideoDialogPlayer player;
	
	VideoPreparedListener(AdVideoDialogPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (player.mediaPlayer != null) {
			int isVideoWidth = player.mediaPlayer.getVideoWidth();
			int isVideoHeight = player.mediaPlayer.getVideoHeight();
			// A width or height of zero, as with an audio-only stream, leaves playback unstarted
			// and cacheView visible.
			if (isVideoHeight != 0 && isVideoWidth != 0) {
				LogUtil.addLog("开始播放 mSeek = " + player.mSeek);
				mp.start();
				player.cacheView.setVisibility(View.GONE);
				// VideoSurfaceCallback saves mSeek when the surface goes away, and zero means play
				// from the beginning.
				if (player.mSeek > 0) {
					mp.seekTo(player.mSeek);
				}
			}
		}
		
	}

}
