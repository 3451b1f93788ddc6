/*
 * Toggles sound for the playing video. Each click flips the player's muted flag, swaps the button
 * between the voice-on and voice-off images, mutes or unmutes the music stream, and reports
 * onStart or onPause to the playback listener.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageButton;

final class MuteClickListener implements View.OnClickListener {
	private VideoPlayer player;
	private ImageButton button; 
	private Activity activity;
	MuteClickListener(VideoPlayer a,ImageButton b,Activity cx) {
		this.player = a;
		this.button = b;
		this.activity = cx;
	}
	public void onClick(View v) {
		if (player.muted) {
			player.muted = false;
			button.setBackgroundDrawable(player.loadIcon(activity, player.voiceOnIconName));
			// setStreamMute acts on the device's music stream, so play() and close() unmute it
			// again.
			player.audioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
			if (player.playbackListener != null) {
				player.playbackListener.onStart();
			}
		}
		else {
			player.muted = true; 
			button.setBackgroundDrawable(player.loadIcon(activity, player.voiceOffIconName));
			player.audioManager.setStreamMute(AudioManager.STREAM_MUSIC,true);
			if (player.playbackListener != null) {
				player.playbackListener.onPause();
			}
		}
	}
}
