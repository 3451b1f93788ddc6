/*
 * Waits one second, then reports a successful video result to the adapter registered under the web
 * view's sendCount, reaching the web view through the prepared listener.
 */
package com.rentatro.android.ads;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.itl.ClickCountHolder;

import java.util.HashMap;

final class VideoReadyRunnable implements Runnable {
	private VideoPreparedListener preparedListener;

	VideoReadyRunnable(VideoPreparedListener paramVideoPreparedListener) {
		this.preparedListener = paramVideoPreparedListener;
	}

	public final void run() {
		try {
			// An interrupt only cuts the wait short; the success report is still sent.
			Thread.sleep(1000);
		} catch (InterruptedException localInterruptedException) {
			localInterruptedException.printStackTrace();
		}
		ClickCountHolder.getInstance();
		HashMap<String, AndroidAdapter> localHashMap = ClickCountHolder.getAdapters();
		if ((localHashMap != null)
				&& (localHashMap.containsKey(this.preparedListener.webView.sendCount))) {
			AndroidAdapter localAdsMogoAdapter = localHashMap
					.get(this.preparedListener.webView.sendCount);
			if (localAdsMogoAdapter != null)
				localAdsMogoAdapter.onInterstitialVideoSendResult(true);
		}
	}
}
