/*
 * Background thread that, once a second, posts a CountdownUpdater to the player's handler and
 * reports progress, for as long as the player's active flag stays true.
 */
package com.rentatro.android.video;

final class ProgressThread extends Thread {
	private VideoPlayer player;

	ProgressThread(VideoPlayer p) {
		super();
		player = p;
	}

	@Override
	public final void run() {
		int seconds = 0;
		try {
			while (player.active) {
				try {
					// Remaining time is the duration minus the whole seconds elapsed, so at 30000
					// ms the third post shows 28000. The sleep drives the count, not the playback
					// position.
					player.handler.post(new CountdownUpdater(player,
							player.position - seconds * 1000));
					if (player.playbackListener != null) {
						player.playbackListener.onProgress(player.videoView
								.getCurrentPosition(), player.position);
					}
					seconds++;
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
