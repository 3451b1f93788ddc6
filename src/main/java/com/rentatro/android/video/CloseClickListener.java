/*
 * Click handler that finishes the given activity, closing the screen that holds the clicked view.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private Activity activity;
	CloseClickListener(VideoPanel panel, Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
