/*
 * Content wrapper for the screen shown after playback. Its view comes from createView on the
 * player's stats object, built from postUrl and the fullscreen flag, and startContent does
 * nothing.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.view.View;

final class PlayerContentWrapper extends AndroidVideoContentWrapper {

	private VideoCompletionListener completionListener;

	PlayerContentWrapper(VideoCompletionListener listener) {
		completionListener = listener;
	}

	@Override
	public final View getContentView(Activity activity) {
		return completionListener.player.stats.createView(activity,
				completionListener.player.postUrl,
				completionListener.player.fullscreen);
	}

	@Override
	public final void startContent(Activity activity) {

	}

}
