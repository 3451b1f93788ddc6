/*
 * Activity content shown after a confirmed exit: the panel view built from the player's post URL
 * and fullscreen flag, with nothing to start.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.view.View;

final class ExitContent extends AndroidVideoContentWrapper {
	private ExitCallback owner;
	
	ExitContent(ExitCallback a) {
		this.owner = a;
	}
	public View getContentView(Activity activity) {
		return owner.owner.player.stats.createView(activity,owner.owner.player.postUrl,owner.owner.player.fullscreen);
	}
	public void startContent(Activity activity) {
		
	}
}
