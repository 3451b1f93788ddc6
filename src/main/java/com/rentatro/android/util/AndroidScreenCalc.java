/*
 * Screen-measurement helpers: dip-to-pixel conversion, display density, a three-level asset size
 * class chosen by DPI, orientation, and the screen's short and long sides. Density is cached in a
 * static field after the first read, whether that read succeeded or failed.
 */
package com.rentatro.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AndroidScreenCalc {

	private static double density = -1;
	private static int pngSize = -1;
	private static int[] screenSize;

	/**
	 * A density of zero or less returns the input unchanged, so callers can pass an unknown
	 * density. For example, 50 dip at density 1.5 gives 75.0.
	 */
	public static double convertToScreenPixels(double dipPixels, double density) {
		if (density <= 0)
			return dipPixels;
		return dipPixels * density;
	}

	public static int convertToScreenPixels(int dipPixels, double density) {
		// Truncates toward zero: 25 dip at 1.5 gives 37.5, which becomes 37.
		return (int) convertToScreenPixels((double) dipPixels, density);
	}

	public static int getDPI(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.densityDpi;
	}
	public static double getDensity(Activity activity) {
		// -1 means not yet read. The first value, including the fallback of 1 after a failure, is
		// kept for the life of the process, so later calls ignore the activity passed in.
		if (density == -1) {
			try {
				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				density = metrics.density;
			} catch (Exception e) {
				Logger.e(AndroidUtil.ADMOGO, "get density error", e);
				density = 1;
			}
		}

		return density;
	}

	/**
	 * Recomputed on every call, unlike density. For example, 120 gives 1, 160 gives 2 and 240
	 * gives 3.
	 */
	public static int getPngSize(Activity activity) {
		int dpi = getDPI(activity);
		if (dpi <= 120)
			pngSize = 1; // 1-ldpi
		else if (dpi <= 160)
			pngSize = 2; // 2-mdpi
		else
			pngSize = 3; // 3-hdpi及以上

		return pngSize;
	}

	/**
	 * 横竖屏判断，仅竖屏时返回false
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getScreenIsHorizontal(Context context) {
		int ScreenOrientation = context.getResources().getConfiguration().orientation;
		switch (ScreenOrientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			return true;
		case Configuration.ORIENTATION_PORTRAIT:
			return false;
		}
		// Any orientation other than portrait or landscape falls through and is reported as
		// horizontal.
		return true;

	}

	/**
	 * 把屏幕较小值放在第一位
	 * 
	 * @param context
	 * @return
	 */
	public static int[] getWidthAndHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Always returns {short, long}; equal sides take the else branch. For example, a 1920x1080
		// display gives {1080, 1920}. The static array is replaced on each call.
		if (height > width) {
			AndroidScreenCalc.screenSize = new int[] { width, height };
		} else {
			AndroidScreenCalc.screenSize = new int[] { height, width };
		}
		return AndroidScreenCalc.screenSize;
	}
}
