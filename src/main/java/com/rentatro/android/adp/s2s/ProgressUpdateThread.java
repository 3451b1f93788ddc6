package com.rentatro.android.adp.s2s;

import android.os.Message;

/**
 * While the house video plays, sends the seconds left to the adapter's countdown once a second.
 */
final class ProgressUpdateThread extends Thread {

	private PublicCustomInterstitialAdapter adapter;

	ProgressUpdateThread(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		try {
			while (adapter.videoView != null) {
				int left = (adapter.videoView.getDuration() - adapter.videoView.getCurrentPosition()) / 1000;
				adapter.uiHandler.sendMessage(Message.obtain(adapter.uiHandler, 0, left, 0));
				if (left <= 0 && adapter.videoView.getDuration() > 0) {
					break;
				}
				Thread.sleep(1000);
			}
		} catch (Exception e) {
		}
	}
}
