/*
 * Close button of the playing video. With a listener or playback listener set, exiting needs
 * confirming in a dialog handled by ExitCallback. Otherwise it exits at once, opening the post-URL
 * page when one is set.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	final VideoPlayer player;
	final Activity activity;
	ExitClickListener(VideoPlayer a,Activity b) {
		this.player = a;
		this.activity = b;
	}
	public void onClick(View v) {
		if (player.listener != null || player.playbackListener != null) {
			player.exitDialog = new ExitDialog();
			player.exitDialog.show(activity);
			player.exitDialog.setListener(new ExitCallback(this));
		}
		else {
			player.active = false; 
			if (player.postUrl != null && !player.postUrl.trim().equals("")) {
				ExitFallbackContent player = new ExitFallbackContent(this);
				AndroidVideoActivity.start(activity,player);
			}
			activity.finish();
		}
	}
}
