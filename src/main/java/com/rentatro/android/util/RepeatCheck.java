package com.rentatro.android.util;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.rentatro.android.adapter.AdsHelper;

/**
 * Whether an advertised app is already on the device, so that its ad isn't shown again.
 */
public class RepeatCheck {

	/** Reads the installed packages once into DataCache. */
	public static void getInstalledApps(Context context) {
		synchronized (DataCache.class) {
			if (DataCache.installedAppsLoaded) {
				return;
			}
			try {
				List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
				for (PackageInfo pi : list) {
					DataCache.installedApps.add(pi.packageName);
				}
				DataCache.installedAppsLoaded = true;
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "getInstalledApps err", e);
			}
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		synchronized (DataCache.class) {
			if (DataCache.installedApps.contains(packageName)) {
				return true;
			}
		}
		return AdsHelper.isAppInstalled(context, packageName);
	}

	/** true when the advertised package is installed, i.e. the ad repeats an app the user has. */
	public static boolean isAppRepeated(Activity activity, String packageName) {
		boolean repeated = isAppInstalled(activity, packageName);
		if (repeated) {
			L.i("AdsMOGO SDK", "advertised app already installed: " + packageName);
		}
		return repeated;
	}
}
