package com.rentatro.android.util;

import android.content.Context;

/**
 * Installed when the config's "cl" switch is on: logs an uncaught exception with the app id,
 * then hands it to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private final Thread.UncaughtExceptionHandler previous;
	private final String appId;

	private CrashHandler(Thread.UncaughtExceptionHandler previous, String appId) {
		this.previous = previous;
		this.appId = appId;
	}

	public static synchronized void init(Context context, String appId) {
		if (instance == null) {
			instance = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler(), appId);
			Thread.setDefaultUncaughtExceptionHandler(instance);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		L.e("AdsMOGO SDK", "crash in app " + appId + " on thread " + thread.getName(), ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
