/*
 * Supplies configuration data to a listener once the network is available, preferring a static
 * in-memory cache, then JSON saved in SharedPreferences, then the server. startNetworkJudge hands
 * this object to NetworkJudgeStarter, whose background thread calls onNetworkAvailable. That
 * method checks the cache under appId + "208" + channel, falls back to the stored JSON and
 * refreshes it from the server using its timestamp. The chosen data is cached and passed to
 * onConfigLoaded; if nothing is found, the listener is not called.
 */
package com.rentatro.android.natives.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rentatro.android.ads.InterstitialDialog;
import com.rentatro.android.natives.network.NetworkJudgeListener;
import com.rentatro.android.natives.network.NetworkJudgeStarter;
import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.natives.util.L;

import java.util.Hashtable;

/**
 * @ClassName: ConfigLoader
 * @Description: 本地数据有2种形式，1从ROM中取出，2从RAM中取出，
 */
public final class ConfigLoader implements NetworkJudgeListener {

	private ConfigDataListener listener;
	/**
	 * Static, so every loader in the process shares it; keys combine app id, "208" and channel, so
	 * different apps or channels do not collide.
	 */
	private static Hashtable<String, AndroidNativeConfigData> ramCache = new Hashtable<String, AndroidNativeConfigData>();
	private Context context;
	private NetworkJudgeStarter networkJudge;
	private String appId;
	private String channel;

	public ConfigLoader(Context context, String appId,
			ConfigDataListener listener) {
		super();
		this.context = context;
		this.appId = appId;
		this.listener = listener;
		networkJudge = new NetworkJudgeStarter();
		// The channel is the country code and is part of every cache and preference key.
		channel = CountryCodeHelper.getCountryCode(context);
	}

	/**
	 * @Title: loadFromService
	 * @return AndroidNativeConfigData
	 */
	private AndroidNativeConfigData loadFromService(int timestamp) {
		AndroidNativeConfigData localConfigData = null;
		try {
			// The context must be an Activity; otherwise the cast throws, is caught below and null
			// is returned.
			ConfigFetcher fetcher = new ConfigFetcher((Activity) context, channel, appId,
					timestamp + "");
			localConfigData = fetcher.fetchConfig();
			if (localConfigData != null) {
				// 成功从服务器拉取数据，保存到RAM
				ramCache.put(appId + "208" + channel, localConfigData);
			}
		} catch (Exception e) {
			L.e("NativeKit", "getConfigInfoOfService error", e);
		}
		return localConfigData;
	}

	public final void startNetworkJudge() {
		if (networkJudge != null) {
			networkJudge.startJudge(context, this);
		}
	}

	@Override
	public final void onNetworkAvailable() {
		AndroidNativeConfigData configData = null;
		Context context2 = context;
		String configData_appid = appId;
		String configData_channel = channel;

		AndroidNativeConfigData configData_ram = null;
		// The size check skips the lookup only when the cache is empty; a cache holding other keys
		// still yields null here, and the stored JSON is tried next.
		if (ramCache.size() > 0) {
			L.d("NativeKit", "ues ram");
			configData_ram = ramCache.get(appId
					+ "208" + channel);
			configData = configData_ram;
		}

		AndroidNativeConfigData configData_rom = null;
		if (configData == null) {
			L.d("NativeKit", "ram is null");
			SharedPreferences sharedPreferences = context2
					.getSharedPreferences(configData_appid, Context.MODE_PRIVATE);
			String configjString = sharedPreferences.getString(
					configData_appid + "208"
							+ configData_channel + "config", "");
			// Stored JSON is parsed only when both it and the channel are non-empty.
			if (!TextUtils.isEmpty(configjString)
					&& !TextUtils.isEmpty(configData_channel)) {
				configData_rom = InterstitialDialog.parseConfig(
						configjString, configData_channel);
			}
			if (configData_rom == null) {
				L.d("NativeKit", "rom is null");
				// With nothing stored, a fresh fetch is made with timestamp 0, and loadFromService
				// caches it on success.
				configData = loadFromService(0);
			} else {
				L.d("NativeKit", "rom is not null");
				// The stored config's timestamp must parse as an int, or NumberFormatException
				// leaves this callback.
				int timeStamp = Integer.parseInt(configData_rom.getExtra().timestamp);
				AndroidNativeConfigData configData_timestamp = loadFromService(timeStamp);

				// A successful refresh replaces the stored copy; otherwise the stored copy is
				// used, and either way the chosen data is cached.
				if (configData_timestamp != null) {
					L.d("NativeKit", "configData_timestamp is not null,use configData_timestamp");
					configData = configData_timestamp;
				} else {
					L.d("NativeKit", "use rom");
					configData = configData_rom;
				}
				ramCache.put(appId + "208" + channel, configData);
			}
		}

		if (configData == null) {
			L.e("NativeKit", "configData is null ");
		} else {
			if (listener != null) {
				listener.onConfigLoaded(configData);
			}
		}
	}

}
