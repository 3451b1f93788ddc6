/*
 * Polls the connectivity service until an active network reports itself available, sleeping 60
 * seconds between checks, then calls the listener once and stops.
 */
package com.rentatro.android.natives.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rentatro.android.natives.util.L;

/**
 * 每隔一分钟检查一次网络，可用时回调监听器。
 */
final class NetworkJudgeRunnable implements Runnable {

	private NetworkJudgeListener listener;

	private Context context;

	public NetworkJudgeRunnable(NetworkJudgeStarter networkJudgeStarter,
			Context context, NetworkJudgeListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void run() {
		boolean networkResult = false;
		try {
			do {
				// A null context or no active network leaves the result false, so the loop sleeps
				// and checks again.
				if (null != context) {
					ConnectivityManager connectivitymanager = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkinfo = connectivitymanager
							.getActiveNetworkInfo();
					if (null != networkinfo) {
						networkResult = networkinfo
								.isAvailable();
					}
				}
				L.v("NativeKit", "networkResult is " + networkResult);
				if (!networkResult) {
					// An interrupt during the sleep throws and ends polling without calling the
					// listener.
					Thread.sleep(60000);
				} else {
					// The listener runs on this background thread, so its work, such as
					// ConfigLoader's server requests, happens off the caller's thread.
					listener.onNetworkAvailable();
				}
			} while (!networkResult);

		} catch (Exception e) {
			// Any exception, including one thrown by the listener, is logged here and polling does
			// not restart.
			L.e("NativeKit", "JudgeNetworkRunnable error", e);
		}
	}
}
