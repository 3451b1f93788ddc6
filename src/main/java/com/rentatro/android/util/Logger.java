package com.rentatro.android.util;

/**
 * Second log front end used by parts of the SDK; the same as {@link L}.
 */
public class Logger {

	public static void v(String tag, String msg) {
		L.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		L.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		L.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		L.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		L.w(tag, msg, tr);
	}

	public static void e(String tag, String msg) {
		L.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		L.e(tag, msg, tr);
	}
}
