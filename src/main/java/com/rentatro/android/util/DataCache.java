package com.rentatro.android.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide data the SDK keeps between ads (the installed packages read by RepeatCheck);
 * emptied by AndroidLayout.clear().
 */
public class DataCache {
	static final Set<String> installedApps = new HashSet<String>();
	static boolean installedAppsLoaded = false;

	public static synchronized void clear() {
		installedApps.clear();
		installedAppsLoaded = false;
	}
}
