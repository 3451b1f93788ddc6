/*
 * Confirm action of the exit dialog during playback: it marks the player inactive, reports the
 * position and the stop to the listeners, opens the post-URL page when one is set, and closes the
 * player activity.
 */
package com.rentatro.android.video;

final class ExitCallback implements DialogConfirmListener {
	final ExitClickListener owner;
	ExitCallback(ExitClickListener a) {
		this.owner = a;
	}
	public void onConfirm() {
		owner.player.active = false;
		if (owner.player.listener != null) {
			// Position is sent in whole seconds: 45,300 ms gives "45".
			owner.player.listener.onEvent("1", ""+owner.player.videoView.getCurrentPosition()/1000);
		}
		if (owner.player.playbackListener!=null) {
			owner.player.playbackListener.onStop();
		}
		if (owner.player.postUrl != null && !owner.player.postUrl.trim().equals("")) {
			ExitContent player = new ExitContent(this);
	    	AndroidVideoActivity.start(owner.activity,player);
		}
		owner.activity.finish();
	}
}
