package com.rentatro.android.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks the network at once and then every minute until it is available, then calls back once.
 */
public class NetworkJudge {
	private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
	private static final List<Future<?>> judges = new ArrayList<Future<?>>();

	public void startJudge(final NetworkCallback callback, final Context context) {
		L.v("AdsMOGO SDK", "start NetworkJudge");
		final Future<?>[] self = new Future<?>[1];
		Runnable check = new Runnable() {
			@Override
			public void run() {
				if (isAvailable(context)) {
					synchronized (judges) {
						self[0].cancel(false);
						judges.remove(self[0]);
					}
					callback.onNetworkAvailable();
				}
			}
		};
		synchronized (judges) {
			self[0] = executor.scheduleWithFixedDelay(check, 0, 60, TimeUnit.SECONDS);
			judges.add(self[0]);
		}
	}

	static boolean isAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
			return ni != null && ni.isAvailable();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "NetworkJudge error", e);
			return false;
		}
	}

	/** Stops every check still waiting for the network. */
	public static void cancelAllJudges() {
		synchronized (judges) {
			for (Future<?> f : judges) {
				f.cancel(false);
			}
			judges.clear();
		}
	}
}
