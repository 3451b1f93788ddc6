/*
 * Supplies the host prefix, the domain list and the path templates for request, impression, click,
 * config and IP lookup calls. Their %s slots are left for callers to fill. A marker file on
 * external storage switches test mode on.
 */
package com.rentatro.android.natives.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class AndroidRequestDomain {
	public static boolean isTestModel = false;

	static {
		// The check runs once, when the class loads, so adding or removing the marker file only
		// takes effect in a new process.
		try {
			if (new File("/sdcard/Mogo/test.mogo").exists()) {
				isTestModel = true;
			} else {
				isTestModel = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static ArrayList<String> domains = new StringArrayList(
			new String[] {
			"com" });

	public static String getHostPrefix() {
		return isTestModel ? "himogo." : "adsmogo.";
	}

	public static String requestUrlFormat = "/nat/req/337/%s/%s/%s?uuid=%s&mac=%s&imei=%s&anid=%s&url=%s&utdid=%s";
	public static String impressionUrlFormat = "/nat/imp/337/%s/%s/%s/%s/%s/%s?uuid=%s&adid=%s&mac=%s&imei=%s&anid=%s&url=%s&utdid=%s";
	public static String clickUrlFormat = "/nat/clk/337/%s/%s/%s/%s/%s/%s?uuid=%s&adid=%s&mac=%s&imei=%s&anid=%s&url=%s&utdid=%s";
	public static String configUrlFormat = "/cf/%s/%s/%s/%s";

	public static String ipLookupPath = "/GetIP.ashx";

	public static ArrayList<String> getDomains() {
		if (isTestModel) {
			return new StringArrayList(new String[] { "com" });
		} else {
			return domains;
		}
	}

	/**
	 * getDomains is called twice, and in test mode each call builds a new list. Both lists hold
	 * one entry, so nextInt(1) always picks index 0.
	 */
	public static String getRandomDomain() {
		return getDomains()
				.get(new Random().nextInt(getDomains().size()));
	}

}
