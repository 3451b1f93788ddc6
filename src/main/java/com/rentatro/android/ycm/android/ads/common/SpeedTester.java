package com.rentatro.android.ycm.android.ads.common;

import android.content.Context;

import com.rentatro.android.ycm.android.ads.util.HttpUtil;
import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.util.Utils;

import java.net.URLEncoder;

/**
 * Reports the time the speed test took to the counting URL.
 */
public final class SpeedTester {
	private SpeedTester() {
	}

	public static void sendSpeedTestReport(Context context, long ms, ConfigLoader.Config config) {
		try {
			Utils.closeStream(HttpUtil.requestGet(config.initData.getTrackUrl() + "?type=speed&ms=" + ms + "&pk="
					+ URLEncoder.encode(context.getPackageName(), "UTF-8")));
		} catch (Exception e) {
			LogUtil.addErrorLog("sendSpeedTestReport " + e);
		}
	}
}
