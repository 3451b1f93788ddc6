/*
 * Fetches the configuration JSON from the config server, trying a shuffled list of domains in
 * turn. The constructor shuffles a copy of the domain list and builds a URL template with a %s
 * slot for the domain. fetchConfig fills that slot for each domain, appends the timestamp (or 0)
 * and the device utdid, and stops at the first response that passes the key check. When a
 * non-empty response parses and an activity is present, the JSON is saved to SharedPreferences
 * under app id + "208" + channel + "config", which ConfigLoader reads back.
 */
package com.rentatro.android.natives.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rentatro.android.ads.InterstitialDialog;
import com.rentatro.android.natives.util.AndroidRequestDomain;
import com.rentatro.android.natives.util.AndroidUtil;
import com.rentatro.android.natives.util.GetUserInfo;
import com.rentatro.android.natives.util.L;

import java.util.ArrayList;
import java.util.Random;

/**
 * @ClassName: ConfigFetcher
 * @Description: 配置服务：向服务器拉取配置数据
 */
public final class ConfigFetcher {

	private ArrayList<String> thirdDomains = new ArrayList<String>();
	private String timestamp;
	private String channel;
	private String appId;
	private Activity activity;
	private String configUrl;

	public ConfigFetcher(Activity activity, String channel, String appId, String timestamp) {
		this.timestamp = timestamp;
		this.channel = channel;
		this.activity = activity;
		this.appId = appId;
		@SuppressWarnings("unchecked")
		ArrayList<String> tmpDomains = (ArrayList<String>) AndroidRequestDomain.getDomains().clone();
		Random random = new Random();
		// 随机打乱域名顺序
		while (tmpDomains.size() > 0) {
			// Removing a random index on each pass builds a random order; for domains A, B and C,
			// one run might give C, A, B.
			thirdDomains.add(tmpDomains.remove(random.nextInt(
					tmpDomains.size())));
		}
		// Only the %s for the domain is left in the template; fetchConfig fills it with
		// String.format.
		configUrl = "http://cfg."
				+ AndroidRequestDomain.getHostPrefix() + "%s" + 
				String.format(AndroidRequestDomain.configUrlFormat, 
						Integer.valueOf(337), appId, channel, 
						Integer.valueOf(208));
	}

	/**
	 * @Title: fetchConfig
	 * @return AndroidNativeConfigData
	 */
	public final AndroidNativeConfigData fetchConfig() {
		AndroidNativeConfigData localConfigData = null;
		int timeOutThreshhold = 30 * 1000;
		HttpRequester httpRequester;
		String timestamp = this.timestamp;
		// With no timestamp the requester keeps its default timeout; with one, each attempt is
		// limited to 12 seconds.
		if (TextUtils.isEmpty(timestamp)) {
			httpRequester = new HttpRequester();
		} else {
			timeOutThreshhold = 12 * 1000;
			httpRequester = new HttpRequester(timeOutThreshhold);
		}
		L.i("NativeKit", "AndroidConfigCallService thirdDomains size is:"
				+ thirdDomains.size());
		for (int i = 0; i < thirdDomains.size(); ++i) {
			String configData_timestamp2;
			// A timestamp such as 12345 gives .../12345?utdid=..., while an empty one is sent as
			// .../0?utdid=....
			if (!TextUtils.isEmpty(timestamp)) {
				configData_timestamp2 = String.format(configUrl, thirdDomains.get(i))
						+ "/"
						+ timestamp
						+ "?"
						+ "utdid="
						+ GetUserInfo.getUtdid(activity);
			} else {
				configData_timestamp2 = String.format(configUrl, thirdDomains.get(i))
						+ "/"
						+ "0"
						+ "?"
						+ "utdid="
						+ GetUserInfo.getUtdid(activity);
			}
			L.i("NativeKit", "getConfigData url is :" + configData_timestamp2);
			String configJson = httpRequester.requestContent(configData_timestamp2);
			L.i("NativeKit", "getConfigData is :" + configJson);
			// A failed request, or a body without the expected key, moves on to the next domain.
			if (TextUtils.isEmpty(configJson) || !AndroidUtil.hasRtsKey(configJson)) {
				continue;
			}
			L.i("NativeKit", "getConfigData is not null");
			// A body of ["empty"] (newlines ignored) ends the loop and returns null without trying
			// other domains.
			if (!configJson.replace("\n", "").equals("[\"empty\"]")) {
				L.i("NativeKit", "getConfigData is no Empty");
				localConfigData = InterstitialDialog.parseConfig(configJson, channel);
				if (localConfigData != null) {
					// Without an activity the parsed data is returned but not saved.
					if (activity == null) {
						L.i("NativeKit",
								"AndroidConfigCallService getConfigData activity is null");
						return localConfigData;
					}
					SharedPreferences sharedPreferences = activity.getSharedPreferences(appId,
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString(appId + "208"
							+ channel + "config", configJson);
					editor.commit();
				}
				// Any response that passes the key check stops the search, even if parsing returns
				// null.
				break;
			} else {
				L.i("NativeKit", "getConfigData is Empty");
				break;
			}
		}
		return localConfigData;
	}
}
