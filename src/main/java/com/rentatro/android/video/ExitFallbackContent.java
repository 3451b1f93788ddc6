/*
 * Activity content for an exit without a dialog, showing the same post-URL panel as ExitContent
 * but reached from ExitClickListener directly.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.view.View;

final class ExitFallbackContent extends AndroidVideoContentWrapper {
	private ExitClickListener owner;
	ExitFallbackContent(ExitClickListener a) {
		this.owner = a;
	}
	//不带交互的直接跳转
	public View getContentView(Activity cx) {
		return owner.player.stats.createView(cx,owner.player.postUrl,owner.player.fullscreen);
	}
	public void startContent(Activity activity) {
		
	}
}
