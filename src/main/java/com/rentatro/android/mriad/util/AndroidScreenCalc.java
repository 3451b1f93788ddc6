/*
 * Reads screen metrics for an Android app: getDensity looks up and caches the display density,
 * convertToScreenPixels scales a value by a density passed in, getScreenIsHorizontal reports
 * orientation from the current configuration, and getWidthAndHeight orders the display size by
 * side length.
 */
package com.rentatro.android.mriad.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.rentatro.android.util.L;

/**
 * Helpers for screen density, orientation and size.
 */
public class AndroidScreenCalc {

	/**
	 * -1 means not yet computed; getDensity sets it once and nothing resets it.
	 */
	private static double density = -1;
	private static int[] widthAndHeight;
	
	public static double convertToScreenPixels(double Pixels, double density) {
		// A density of zero or below leaves the value unscaled: 10 at density 1.5 gives 15.0, at 0
		// gives 10.0.
		return density > 0 ? Pixels * density : Pixels;
	}
	
	public static int convertToScreenPixels(int Pixels, double density) {
		// The cast truncates, so 25 at density 1.5 gives 37.5, returned as 37.
		return (int) convertToScreenPixels((double) Pixels, density);
	}
	
	public static double getDensity(Activity activity) {
		if (density == -1) {
			try {
				ApplicationInfo appInfo =
					  activity.getPackageManager()
					  .getApplicationInfo(activity.getPackageName(), 0);
				int targetSdkVersion = appInfo.targetSdkVersion;
				// Apps targeting SDK below 4 are not density-aware
				if (targetSdkVersion < 4) {
					density = 1;
				} else {
					DisplayMetrics metrics = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
					density = metrics.density;
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "get density error", e);
				// The fallback is cached too, so a failed lookup is not retried.
				density = 1.0;
			}
		}
		return density;
	}

	public static boolean getScreenIsHorizontal(Context context) {
		int orientation = context.getResources().getConfiguration().orientation;
	        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		}
		else if(orientation == Configuration.ORIENTATION_PORTRAIT){
			return false;
		}
		// Any orientation other than landscape or portrait counts as horizontal.
		return true;
	}
	
	/**
	 * Returns the screen size as {shorter side, longer side}.
	 */
	public static int[] getWidthAndHeight(Context context){
		int width,height;
		WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// A 1920x1080 or 1080x1920 display both give {1080, 1920}; equal sides take the else
		// branch with the same result.
		if(height > width)
			widthAndHeight = new int[]{width,height};
		else
			widthAndHeight = new int[]{height,width};
		return widthAndHeight;
	}
}
