/*
 * Converts base sizes to screen pixels and reads display facts from an Activity or Context. These
 * are the density (cached in a static after the first read), the DPI bucketed into a 1 to 3 image
 * size, the orientation, and the screen size in portrait order.
 */
package com.rentatro.android.natives.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AndroidScreenCalc {
	private static int pngSize = -1;
	private static int[] screenWidthAndHeight;
	private static double density = -1.0d;

	public static double convertToScreenPixels(double baseValue,
			double dsi) {
		// A density of zero or less leaves the value unscaled. For example, 50 at 1.5 gives 75.0,
		// and the int overload truncates 50 at 1.33 (66.5) to 66.
		if (dsi > 0) {
			baseValue = baseValue * dsi;
		}
		return baseValue;
	}

	public static int convertToScreenPixels(int baseValue, double dsi) {
		return (int) convertToScreenPixels((double) baseValue, dsi);
	}

	public static int getDPI(Activity ctx) {
		DisplayMetrics metric = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.densityDpi;
	}

	public static double getDensity(Activity ctx) {
		// -1 means "not read yet". Later calls reuse the first value whatever Activity they pass,
		// and a failure fixes it at 1.
		if (density == -1.0) {
			try {
				DisplayMetrics metric = new DisplayMetrics();
				ctx.getWindowManager().getDefaultDisplay().getMetrics(metric);
				density = metric.density;
			} catch (Exception e) {
				AdsLogger.e(AndroidUtil.ADMOGO, "get density error", e);
				density = 1;
			}
		}

		return density;
	}

	public static int getPngSize(Activity ctx) {
		int dpi = getDPI(ctx);
		// For example, 120 dpi gives 1, 160 gives 2 and 240 gives 3.
		if (dpi <= 120)
			pngSize = 1;
		else if (dpi <= 160)
			pngSize = 2;
		else
			pngSize = 3;

		return pngSize;
	}

	public static boolean getScreenIsHorizontal(Context mContext) {
		boolean b = true;
		int ori = mContext.getResources().getConfiguration().orientation; // 获取屏幕方向
		// Only portrait gives false; landscape and any other value, such as undefined, count as
		// horizontal.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			b = true;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			b = false;
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * 取得屏幕的分辨率
	 * 
	 * @param mContext
	 * @return int数组：screenW，screenH 竖屏模式下
	 */
	public static int[] getWidthAndHeight(final Context mContext) {
		WindowManager manager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = manager.getDefaultDisplay().getWidth();
		int height = manager.getDefaultDisplay().getHeight();
		// The smaller side always comes first, so a 1920x1080 landscape display returns {1080,
		// 1920}.
		if (height > width) {
			screenWidthAndHeight = new int[] { width, height };
		} else {
			screenWidthAndHeight = new int[] { height, width };
		}
		return screenWidthAndHeight;
	}
}
