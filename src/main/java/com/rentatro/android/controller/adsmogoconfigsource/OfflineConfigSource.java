/*
 * Last link of the config chain: reads the asset named by the app id plus .config, picks one JSON
 * section by ad type and country code, and parses it with AdsHelper.parseConfig. On success it
 * caches the result and appends it to the config center's list. The chosen section's text is also
 * saved through InterstitialDialog. A missing asset, missing section or JSON error is logged and
 * leaves the list unchanged. This source never hands off to a nextSource.
 */
package com.rentatro.android.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.ads.InterstitialDialog;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.util.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从assets中读取离线配置文件 (appid.config)
 * 
 */
public final class OfflineConfigSource extends AndroidConfigSource {
	/**
	 * Joins the stream's lines, read through an 8192-character buffer, putting a newline after
	 * each line, so input "x" with no line break comes back as "x" plus a newline. Null is
	 * returned if reading or closing throws. The stream is closed whether or not reading succeeds.
	 */
	private static String convertStreamToString2(InputStream inputStream) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream), 8192);
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			L.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", e);
			return null;
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				L.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", e);
				return null;
			}
		}
		return sb.toString();
	}

	public OfflineConfigSource(AndroidConfigInterface configInterface) {
		super(configInterface);
	}

	/**
	 * 刷新方法
	 */
	@Override
	public final void refreshConfig() {
		// Unlike the base class, this reads synchronously on the calling thread, with no network
		// check and no scheduling. Every early return leaves the config list unchanged.
		try {
			L.v("AdsMOGO SDK", "read Offline File");
			if (configInterface == null) {
				L.i("AdsMOGO SDK",
						"AndroidConfigSourceOfflineFile refreshConfig adsMogoConfigInterface is null");
				return;
			}
			WeakReference<Activity> weakReference = 
					configInterface.getActivityReference();
			if (weakReference == null) {
				L.e("AdsMOGO SDK", "weakReference is null");
				return;
			}
			Activity activity = weakReference.get();
			if (activity == null) {
				L.e("AdsMOGO SDK", "activity is null");
				return;
			}
			AndroidConfigCenter configCenter = configInterface.getAndroidConfigCenter();
			if (configCenter == null) {
				L.e("AdsMOGO SDK", "configCenter is null");
				return;
			}
			String appid = configCenter.getAppid();
			int adType = configCenter.getAdType();
			// A missing asset throws IOException, which the outer handler catches and logs as no
			// offline file. The name passed here is the lowercased, trimmed id produced by
			// setAppid, followed by .config.
			InputStream inputStream = activity.getAssets().open(appid + ".config");


			String resp = convertStreamToString2(inputStream);


			if (configInterface == null) {
				L.i("AdsMOGO SDK",
						"AndroidConfigSourceOfflineFile parseOfflineConfigurationString adsMogoConfigInterface is null");
				return;
			}
			// The interface, activity and config center are looked up again after the read, and
			// the parse step uses these fresh values. appid and adType keep the values read before
			// the file was opened.
			weakReference = configInterface.getActivityReference();
			if (weakReference == null) {
				L.e("AdsMOGO SDK", "weakReference is null");
				return;
			}
			activity = weakReference.get();
			if (activity == null) {
				L.e("AdsMOGO SDK", "activity is null");
				return;
			}
			configCenter = configInterface.getAndroidConfigCenter();
			if (configCenter == null) {
				L.e("AdsMOGO SDK", "configCenter is null");
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(resp);
				JSONObject jo = null;
				// A null country code throws NullPointerException at the comparison below, which
				// is caught and logged like a JSON error.
				String countryCode = configCenter.getCountryCode();
				// Ad type 128 selects a fullscreen section and every other type a banner section.
				// Country cn in any letter case selects the _cn variant and anything else the _en
				// variant, so adType 16 with country US reads banner_en.
				if(adType == 128){
					if(countryCode.equalsIgnoreCase("cn")){
						jo = jsonObject.getJSONObject("fullscreen_cn");
					}else{
						jo = jsonObject.getJSONObject("fullscreen_en");
					}
				}else{
					if(countryCode.equalsIgnoreCase("cn")){
						jo = jsonObject.getJSONObject("banner_cn");
					}else{
						jo = jsonObject.getJSONObject("banner_en");
					}
				}
				// saveConfig below runs even when parseConfig returns null. A cache entry and a
				// list entry are added only for a non-null result.
				if(!TextUtils.isEmpty(jo.toString())){
					AndroidConfigData configData = AdsHelper.parseConfig(
							jo.toString(), countryCode);
					if (configData != null) {
						// The key joins app id, ad type and country code with no separator, so app
						// id abc, type 128 and country cn give abc128cn.
						AndroidConfigCenter.configCache.put(appid + adType + countryCode, configData);
						configCenter.adsMogoConfigDataList.add(configData);
					}
					InterstitialDialog.saveConfig(activity,appid,adType+"",countryCode,jo.toString());
				}
			} catch (JSONException e) {
				L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
			} catch (NullPointerException e) {
				L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
			}
		} catch (IOException e) {
			L.v("AdsMOGO SDK", "No Offline File");
		}
	}
}
