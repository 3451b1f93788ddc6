package com.rentatro.android.ycm.android.ads.common;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.rentatro.android.ycm.android.ads.util.LogUtil;

/**
 * The SDK's settings for the whole process, set by the app before it shows ads.
 */
public final class AdManager {
	private static boolean animation = true;
	private static boolean debugMode;
	private static boolean relateScreenRotate;
	private static LocationManager locationManager;
	private static boolean configStarted;

	private AdManager() {
	}

	public static void setLogMode(boolean on) {
		LogUtil.setLogMode(on);
	}

	/** Whether a banner fades its new content in. */
	public static void setAnimation(boolean on) {
		animation = on;
	}

	public static boolean isAnimation() {
		return animation;
	}

	/** Debug mode asks the server for test ads. */
	public static void setDebugMode(boolean on) {
		debugMode = on;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setLocationManager(LocationManager manager) {
		locationManager = manager;
	}

	/** The last known location for the ad request, or null. */
	public static Location getLocation() {
		if (locationManager == null) {
			return null;
		}
		try {
			Location l = null;
			try {
				l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			} catch (SecurityException e) {
			}
			return l != null ? l : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Whether ad dialogs may turn the activity to the orientation their ad asks for. */
	public static void setRelateScreenRotate(Activity activity, boolean on) {
		relateScreenRotate = on;
	}

	public static boolean isRelateScreenRotate() {
		return relateScreenRotate;
	}

	/** Loads the server settings in the background, once, then runs the speed test they ask for. */
	public static synchronized void loadConfig(Context context) {
		if (!configStarted) {
			configStarted = true;
			Context app = context.getApplicationContext();
			AdAsyncWorker.doAsyncJob(new ConfigLoadJob(app), new ServerConfigCallback(app));
		}
	}
}
