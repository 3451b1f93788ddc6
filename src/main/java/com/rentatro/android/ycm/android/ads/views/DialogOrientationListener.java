/*
 * Forwards changes in configuration orientation to the video dialog player, ignoring the sensor's
 * degree value.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

final class DialogOrientationListener extends OrientationEventListener {
	
	private AdVideoDialogPlayer player;

	DialogOrientationListener(AdVideoDialogPlayer player, Context context) {
		super(context);
		this.player = player;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// Only a change from player.lastOrientation gets through, so the many sensor callbacks
		// within one orientation give a single onOrientationChange call.
		int newOrientation = player.mContext.getResources().getConfiguration().orientation;
		if (newOrientation != player.lastOrientation) {
			synchronized (this) {
				player.lastOrientation = newOrientation;
				player.onOrientationChange(newOrientation);
			}
		}
	}

}
