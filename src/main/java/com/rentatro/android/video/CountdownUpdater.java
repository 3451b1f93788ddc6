/*
 * Runnable posted to the UI thread that shows the remaining whole seconds and updates the player's
 * active flag.
 */
package com.rentatro.android.video;

final class CountdownUpdater implements Runnable {
	private VideoPlayer player;
	private int millis;

	public CountdownUpdater(VideoPlayer p, int _millis) {
		player = p;
		millis = _millis;
	}

	@Override
	public final void run() {
		// Integer division truncates the time. 1999 ms shows 1 and keeps active true. 999 ms shows
		// 0, clears active (which ends ProgressThread's loop) and dismisses any exit dialog.
		if (millis / 1000 > 0) {
			player.timeText.setText("剩余时间" + (millis / 1000) + "S");
			player.active = true;
		} else {
			player.timeText.setText("剩余时间" + (millis / 1000) + "S");
			player.active = false;
			if (player.exitDialog != null) {
				player.exitDialog.dismiss();
			}
		}
	}

}
