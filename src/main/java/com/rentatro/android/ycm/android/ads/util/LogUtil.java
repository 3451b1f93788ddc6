package com.rentatro.android.ycm.android.ads.util;

import android.util.Log;

/**
 * The SDK's log: plain lines go out only in log mode (AdManager.setLogMode), errors always.
 */
public final class LogUtil {
	private static final String TAG = "ycm";
	static boolean logMode = false;

	private LogUtil() {
	}

	public static void setLogMode(boolean on) {
		logMode = on;
	}

	public static void addLog(String msg) {
		if (logMode) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void addErrorLog(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
