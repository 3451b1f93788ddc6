/*
 * Dismisses the video dialog player on click; the isShowing check makes clicks after it is gone do
 * nothing.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private AdVideoDialogPlayer player;
	
	DismissClickListener(AdVideoDialogPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onClick(View v) {
		if (player.isShowing()) {
			player.dismiss();
		}
	}

}
