package com.rentatro.android.ycm.android.ads.common;

import android.content.Context;

import com.rentatro.android.ycm.android.ads.base.AdInitData;
import com.rentatro.android.ycm.android.ads.util.HttpUtil;
import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.util.Utils;

import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Loads the SDK's server settings once per process. CONFIG_URL is the one host setting: the answer
 * names the ad request, counting and mraid script URLs and the speed test.
 */
public final class ConfigLoader {
	public static final String VERSION = "1.0";
	static final String CONFIG_URL = "http://ycm.adworker.com/ycm/config";
	private static Config config;

	/** The server settings of this process, or null until they are loaded. */
	public static class Config {
		public final AdInitData initData;
		private final String testUrl;
		private final boolean doTest;

		Config(AdInitData initData, String testUrl, boolean doTest) {
			this.initData = initData;
			this.testUrl = testUrl;
			this.doTest = doTest;
		}

		public String getTestUrl() {
			return testUrl;
		}

		public boolean isDoTest() {
			return doTest && testUrl.length() > 0;
		}
	}

	public ConfigLoader() {
	}

	public static synchronized Config current() {
		return config;
	}

	/** The Config, fetched on the first call; null while the server cannot be reached. */
	public Object loadServerConfig(Context context) {
		synchronized (ConfigLoader.class) {
			if (config == null) {
				InputStream in = null;
				try {
					in = HttpUtil.requestGet(CONFIG_URL + "?pk=" + URLEncoder.encode(context.getPackageName(), "UTF-8")
							+ "&v=" + VERSION);
					JSONObject o = new JSONObject(Utils.convertStreamToString(in));
					config = new Config(new AdInitData(o.getString("req"), o.getString("trk"), context.getPackageName(),
							o.optString("mraidv"), o.optString("mraid", null)), o.optString("test"), o.optBoolean("dotest"));
				} catch (Exception e) {
					LogUtil.addErrorLog("loadServerConfig " + e);
				} finally {
					Utils.closeStream(in);
				}
			}
			return config;
		}
	}
}
