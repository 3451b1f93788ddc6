/*
 * Fetches native ads from a server-to-server endpoint and turns the JSON reply into ad infos with
 * tracking listeners. handle checks the app id, captures the user agent, starts the timer and
 * launches S2sRequestRunnable on a new thread. buildRequestUrl produces the GET URL, requestJson
 * downloads a body, and parseAds maps each element of the ads array to an AndroidNativeAdInfo
 * carrying an S2sAdListener. handle writes the userAgent and appId2 fields, and URL building reads
 * them. parseAds stores its id list on ads.
 */
package com.rentatro.android.natives.adapters.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.natives.AndroidNativeAdInfo;
import com.rentatro.android.natives.adapters.AndroidNativeAdapter;
import com.rentatro.android.natives.config.AndroidNativeConfigData;
import com.rentatro.android.natives.model.Ration;
import com.rentatro.android.natives.service.ActService;
import com.rentatro.android.natives.statistics.AdsCount;
import com.rentatro.android.natives.util.AndroidContent;
import com.rentatro.android.natives.util.AndroidRequestDomain;
import com.rentatro.android.natives.util.AndroidScreenCalc;
import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.natives.util.GetUserInfo;
import com.rentatro.android.natives.util.L;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidNativeS2sAdapter extends AndroidNativeAdapter {

	/**
	 * handle writes this with all spaces removed, and URL building here and in the subclass reads
	 * it. It stays empty if a URL is built before handle runs.
	 */
	protected String userAgent = "";

	/**
	 * String.format
	 */
	private String urlFormat = "http://api2.%s%s/native/%s/%s/%s?"
			+ "ad_num=%s&mac=%s&imei=%s&anid=%s&imsi=%s&ua=%s&ip=%s&country=%s&"
			+ "carrier=%s&language=%s&make=%s&model=%s&os=%s&osv=%s&connectiontype=%s&devicetype=%s&loc=%s&lac=%s&cellularid=%s&"
			+ "sd=%s&density=%s&sw=%s&sh=%s&orientation=%s&pkg=%s&format=%s&act=%s&cttitle=%s&ctcat=%s&cturl=%s&ctkw=%s&adsize=%s&utdid=%s";

	public AndroidNativeS2sAdapter(Ration ration, Activity activity) {
		super(ration, activity);
	}

	/**
	 * Filled from getAppID() in handle and read by this class's buildRequestUrl. The subclass
	 * calls getAppID() directly instead.
	 */
	private String appId2 = "";

	/**
	 * Only prepares state on the caller's thread. If the weak reference to the activity has been
	 * cleared, the method returns without starting a request or sending any result.
	 */
	@Override
	public void handle(int adCount) {
		infos = new ArrayList<AndroidNativeAdInfo>();

		activity = weakReference.get();
		ads.setAdn(adCount);
		if (activity != null) {
			appId2 = getAppID();

			// An empty app id ends the attempt at once with zero ads and a failure result, before
			// the timer starts.
			if (TextUtils.isEmpty(appId2)) {
				ads.setAdr(0);
				sendResult(false, ads);
				return;
			}

			userAgent = GetUserInfo.getUserAgent(activity);

			// Strips every space, so "Agent 1.0 (X)" becomes "Agent1.0(X)". Other characters are
			// not encoded.
			userAgent = userAgent.replaceAll(" ", "");

			startTimer();

			// The runnable receives this adapter and the requested count. Everything after this
			// line happens off the calling thread.
			new Thread(new S2sRequestRunnable(this, adCount)).start();

		}
	}

	@Override
	public void finish() {
	}

	/**
	 * Each call builds its own DefaultHttpClient, using TIMEOUT_TIME for both the connect and read
	 * timeouts, and shuts its connection manager down in finally. It returns the UTF-8 body, or
	 * null when there is no entity, the body is empty, or a ClientProtocolException or IOException
	 * occurs. Other runtime exceptions propagate after the shutdown.
	 */
	final String requestJson(String requestUrl) {
		String jsonString = null;
		HttpClient httpClient = null;
		try {
			HttpGet httpGet = new HttpGet(requestUrl);

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_TIME);

			httpClient = new DefaultHttpClient(httpParams);
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			if (entity != null) {

				jsonString = EntityUtils.toString(entity, "UTF-8");

				if (TextUtils.isEmpty(jsonString)) {
					L.e("WorkerNative", getRation().name + " jsonString is null");
					jsonString = null;
				}
			} else {
				L.e("WorkerNative", getRation().name + " entity is null");
				jsonString = null;
			}
		} catch (ClientProtocolException e) {
			L.e("WorkerNative", "Caught ClientProtocolException in getAd()", e);
			jsonString = null;
		} catch (IOException e) {
			L.e("WorkerNative", "Caught IOException in getAd()", e);
			jsonString = null;
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return jsonString;

	}

	protected String buildRequestUrl(int adCount) {
		try {
			String type = getRation().type + "";

			String AndroidID = GetUserInfo.getAndroidId(activity);

			String IMEI = GetUserInfo.getImei(activity);

			String IMSI = GetUserInfo.getImsi(activity);

			String MAC = GetUserInfo.getIDByMAC(activity);

			String IP = GetUserInfo.getIpAddress();

			String countryCode = CountryCodeHelper.getCountryCode(activity);

			String carrier = GetUserInfo.getImsi(activity).substring(0, 5);

			String language = GetUserInfo.getLanguage();

			String make = Build.MANUFACTURER;
			make = urlEncode(make);

			String model = Build.MODEL;
			model = urlEncode(model);

			String osVerson = Build.VERSION.RELEASE;

			String connectiontype = GetUserInfo.getS2sNetworkType(activity);

			String devicetype = GetUserInfo.isTabletDevice(activity) ? "5" : "2";

			AndroidNativeConfigData configData = getAndroidNativeConfigData();

			// stored as "latitude,longitude", sent as "longitude,latitude"
			String loc = "";
			String latitudeAndlongitude;
			if (configData != null
					&& !TextUtils.isEmpty(latitudeAndlongitude = configData.getLatitudeAndlongitude())) {
				String locArray[] = latitudeAndlongitude.split(",");
				if (locArray.length > 1) {
					loc = locArray[1] + "," + locArray[0];
				}
			}

			String lac = GetUserInfo.getLac(activity);

			String cellularid = GetUserInfo.getCell(activity);

			String sd = "0";

			if (GetUserInfo.IsCanUseSdCard()) {
				sd = "1";
			}

			String densityStr = AndroidScreenCalc.getDensity(activity) + "";

			// sw takes the first array element and sh the second. With fewer than two elements,
			// both stay empty.
			String sw = "", sh = "";
			int[] wh = AndroidScreenCalc.getWidthAndHeight(activity);
			if (wh.length > 1) {
				sh = wh[1] + "";
				sw = wh[0] + "";
			}

			String orientation = "1";
			if (AndroidScreenCalc.getScreenIsHorizontal(activity)) {
				orientation = "2";
			}

			String pkgName = GetUserInfo.getPackageName(activity);

			// These are read from static AndroidContent fields at call time and inserted without
			// encoding.
			String ct_title = AndroidContent.title;
			String ct_cat = AndroidContent.cat;
			String ct_url = AndroidContent.url;
			String ct_keywords = AndroidContent.keywords;

			// act is true only when resolveService finds ActService declared. It is formatted as
			// the string true or false.
			Intent intent = new Intent(activity, ActService.class);
			PackageManager pm = activity.getPackageManager();
			ResolveInfo ri = pm.resolveService(intent, 0);
			boolean actServiceAvailable = ri != null;

			String utdid = GetUserInfo.getUtdid(activity);

			return String.format(urlFormat, AndroidRequestDomain.getHostPrefix(), "com", type, "337", appId2, adCount,
					MAC, IMEI, AndroidID, IMSI, userAgent, IP, countryCode, carrier, language, make, model, "Android",
					osVerson, connectiontype, devicetype, loc, lac, cellularid, sd, densityStr, sw, sh, orientation,
					pkgName, "J", actServiceAvailable, ct_title, ct_cat, ct_url, ct_keywords, "80", utdid);

		} catch (Exception e) {
			L.e("WorkerNative", "getRequestUtl err:" + e);
		}

		return null;
	}

	/**
	 * The root object must hold an ads array. If that array or any required field is missing,
	 * JSONException abandons the whole parse and ads gets no new id list. Each element gets an
	 * AdsCount with its tracking data. Depending on pkg, opt and whether the package is installed,
	 * the ad info is filled from creative, ad2 or creative2.
	 */
	public final List<AndroidNativeAdInfo> parseAds(String jsonString) throws JSONException {
		List<AndroidNativeAdInfo> tmpInfos = new ArrayList<AndroidNativeAdInfo>();
		JSONObject jsonobj = new JSONObject(jsonString);
		JSONArray jsonarr = jsonobj.getJSONArray("ads");
		String flag;

		List<String> adsIdCache = new ArrayList<String>();

		for (int i = 0; i < jsonarr.length(); i++) {

			AdsCount adsCount = new AdsCount();
			// The inherited info field is replaced for each element. After the loop it holds the
			// info made for the last element, whether or not that info was added.
			adsMogoNativeAdInfo = new AndroidNativeAdInfo();
			JSONObject adsObj = jsonarr.getJSONObject(i);
			String adId = adsObj.getString("adid");
			int type = adsObj.getInt("type");
			String url = null;
			String rurl = null;
			String pkg = null;
			int opt = -1;

			int nwid = adsObj.getInt("nwid");
			// For example, nwid 12 and adid "a9" give "12|a9". The opt 0 branch replaces this flag
			// with the ids from ad2.
			flag = nwid + "|" + adId;

			// act is optional, and any exception here is swallowed. iurl is read first, so a
			// missing iurl also leaves rurl null.
			try {
				JSONObject actJsonObj = adsObj.getJSONObject("act");
				url = actJsonObj.getString("iurl");
				rurl = actJsonObj.getString("rurl");
			} catch (Exception e) {
			}

			adsCount.setAppid(getAppID());
			adsCount.setNid(getRation().nid);
			adsCount.setNwid(nwid);
			adsCount.setType(type);
			adsCount.setAdsize(80 + "");
			adsCount.setAdid(adId);

			JSONObject creativeObj = adsObj.getJSONObject("creative");

			// opt and pn are optional too: opt stays -1 and pkg stays null when they are absent.
			try {
				opt = adsObj.getInt("opt");
			} catch (Exception e) {
			}

			try {
				pkg = creativeObj.getString("pn");
			} catch (Exception e) {

			}

			boolean isInstalled = AdsHelper.isPackageInstalled(activity, pkg);

			L.v("WorkerNative", "isInstalled: " + isInstalled);

			// The primary creative is used when there is no package name, no opt, or the package
			// is not installed. opt chooses a substitute only when all three are present and the
			// app is installed.
			if (TextUtils.isEmpty(pkg) || opt == -1 || !isInstalled) {

				String title = creativeObj.getString("title");
				JSONObject iconObj = creativeObj.getJSONObject("icon");
				JSONObject imageObj = creativeObj.getJSONObject("image");

				final int ICON_W = iconObj.getInt("w");
				final int ICON_H = iconObj.getInt("h");

				String iconUrl = iconObj.getString("url");
				String description = creativeObj.getString("content");

				final int IMAGE_W = imageObj.getInt("w");
				final int IMAGE_H = imageObj.getInt("h");

				String imageUrl = imageObj.getString("url");

				double rating = creativeObj.getDouble("rating");

				int action = creativeObj.getInt("latype");
				String link = creativeObj.getString("link");

				try {
					/**
					 * 曝光
					 */
					JSONArray impurOjb = adsObj.getJSONArray("impurl");

					ArrayList<String> impList = new ArrayList<String>();

					for (int j = 0; j < impurOjb.length(); j++) {

						impList.add(impurOjb.getString(j));

					}

					adsCount.setImpList(impList);

				} catch (Exception e) {
				}

				try {
					/**
					 * 点击
					 */
					JSONArray clickOjb = adsObj.getJSONArray("clkurl");
					ArrayList<String> clickList = new ArrayList<String>();
					for (int j = 0; j < clickOjb.length(); j++) {

						clickList.add(clickOjb.getString(j));

					}
					adsCount.setClickList(clickList);

				} catch (Exception e) {
				}

				HashMap<String, Object> content = new HashMap<String, Object>();
				content.put("title", title);
				content.put("description", description);
				content.put("link", link);
				content.put("latype", action);

				content.put("rating", rating);

				content.put("icon_url", iconUrl);
				content.put("icon_width", ICON_W);
				content.put("icon_height", ICON_H);

				content.put("image_url", imageUrl);
				content.put("image_width", IMAGE_W);
				content.put("image_height", IMAGE_H);
				content.put("ration_name", getRation().name);
				adsMogoNativeAdInfo.setContent(content);

				// Only this branch passes CPA data. latype becomes the listener's optType, and a
				// click starts ActService only when that value is 2 and pkg is non-empty.
				adsMogoNativeAdInfo.setAndroidNativeAdapterListener(
						new S2sAdListener(this, adsCount, action, pkg, url, rurl));
				tmpInfos.add(adsMogoNativeAdInfo);

			} else {

				// the advertised app is already installed: opt selects the replacement ad
				switch (opt) {
				// opt 0 swaps in ad2. Its type, nwid, adid, creative and tracking URLs overwrite
				// those in adsCount, while appid keeps the value set earlier.
				case 0:

					JSONObject ad2Object = adsObj.getJSONObject("ad2");

					String adId2 = ad2Object.getString("adid");

					int type2 = ad2Object.getInt("type");

					int nwid2 = ad2Object.getInt("nwid");

					adsCount.setNid(getRation().nid);
					adsCount.setType(type2);
					adsCount.setAdsize(80 + "");
					adsCount.setNwid(nwid2);
					adsCount.setAdid(adId2);

					flag = nwid2 + "|" + adId2;

					JSONObject creativeObj2 = ad2Object.getJSONObject("creative");

					String title2 = creativeObj2.getString("title");
					JSONObject iconObj2 = creativeObj2.getJSONObject("icon");
					JSONObject imageObj2 = creativeObj2.getJSONObject("image");

					final int ICON_W2 = iconObj2.getInt("w");
					final int ICON_H2 = iconObj2.getInt("h");

					String iconUrl2 = iconObj2.getString("url");
					String description2 = creativeObj2.getString("content");

					final int IMAGE_W2 = imageObj2.getInt("w");
					final int IMAGE_H2 = imageObj2.getInt("h");

					String imageUrl2 = imageObj2.getString("url");

					double rating2 = creativeObj2.getDouble("rating");

					int action2 = creativeObj2.getInt("latype");
					String link2 = creativeObj2.getString("link");

					HashMap<String, Object> content = new HashMap<String, Object>();
					content.put("title", title2);
					content.put("description", description2);
					content.put("link", link2);
					content.put("latype", action2);

					content.put("rating", rating2);

					content.put("icon_url", iconUrl2);
					content.put("icon_width", ICON_W2);
					content.put("icon_height", ICON_H2);

					content.put("image_url", imageUrl2);
					content.put("image_width", IMAGE_W2);
					content.put("image_height", IMAGE_H2);
					content.put("ration_name", getRation().name);

					try {
						/**
						 * 曝光
						 */
						JSONArray impurOjb = ad2Object.getJSONArray("impurl");

						ArrayList<String> impList = new ArrayList<String>();

						for (int j = 0; j < impurOjb.length(); j++) {

							impList.add(impurOjb.getString(j));

						}

						adsCount.setImpList(impList);

					} catch (Exception e) {
					}

					try {
						/**
						 * 点击
						 */
						JSONArray clickOjb = ad2Object.getJSONArray("clkurl");
						ArrayList<String> clickList = new ArrayList<String>();
						for (int j = 0; j < clickOjb.length(); j++) {

							clickList.add(clickOjb.getString(j));

						}
						adsCount.setClickList(clickList);

					} catch (Exception e) {
					}

					adsMogoNativeAdInfo.setContent(content);

					// This short-form listener has no package or URLs, so its optType stays 0 and
					// a click never starts ActService.
					adsMogoNativeAdInfo.setAndroidNativeAdapterListener(new S2sAdListener(this, adsCount));
					tmpInfos.add(adsMogoNativeAdInfo);

					break;

				// opt 1 keeps the original ids and the impression and click URLs, but shows the
				// creative2 content.
				case 1:

					JSONObject creativeObj3 = adsObj.getJSONObject("creative2");

					String title3 = creativeObj3.getString("title");
					JSONObject iconObj3 = creativeObj3.getJSONObject("icon");
					JSONObject imageObj3 = creativeObj3.getJSONObject("image");

					final int ICON_W3 = iconObj3.getInt("w");
					final int ICON_H3 = iconObj3.getInt("h");

					String iconUrl3 = iconObj3.getString("url");
					String description3 = creativeObj3.getString("content");

					final int IMAGE_W3 = imageObj3.getInt("w");
					final int IMAGE_H3 = imageObj3.getInt("h");

					String imageUrl3 = imageObj3.getString("url");

					double rating3 = creativeObj3.getDouble("rating");

					int action3 = creativeObj3.getInt("latype");
					String link3 = creativeObj3.getString("link");

					HashMap<String, Object> content3 = new HashMap<String, Object>();
					content3.put("title", title3);
					content3.put("description", description3);
					content3.put("link", link3);
					content3.put("latype", action3);

					content3.put("rating", rating3);

					content3.put("icon_url", iconUrl3);
					content3.put("icon_width", ICON_W3);
					content3.put("icon_height", ICON_H3);

					content3.put("image_url", imageUrl3);
					content3.put("image_width", IMAGE_W3);
					content3.put("image_height", IMAGE_H3);

					content3.put("ration_name", getRation().name);

					try {
						/**
						 * 曝光
						 */
						JSONArray impurOjb = adsObj.getJSONArray("impurl");

						ArrayList<String> impList = new ArrayList<String>();

						for (int j = 0; j < impurOjb.length(); j++) {

							impList.add(impurOjb.getString(j));

						}

						adsCount.setImpList(impList);

					} catch (Exception e) {
					}

					try {
						/**
						 * 点击
						 */
						JSONArray clickOjb = adsObj.getJSONArray("clkurl");
						ArrayList<String> clickList = new ArrayList<String>();
						for (int j = 0; j < clickOjb.length(); j++) {

							clickList.add(clickOjb.getString(j));

						}
						adsCount.setClickList(clickList);

					} catch (Exception e) {
					}

					adsMogoNativeAdInfo.setContent(content3);
					adsMogoNativeAdInfo.setAndroidNativeAdapterListener(new S2sAdListener(this, adsCount));
					tmpInfos.add(adsMogoNativeAdInfo);

					break;

				// Any other opt value produces no ad info, but the element's flag is still added
				// to the id list.
				default:
					break;
				}
			}
			adsIdCache.add(flag);
		}

		// The id list can hold more entries than the returned list when some elements fell through
		// to the default case.
		ads.setAds(adsIdCache);

		return tmpInfos;
	}

	/**
	 * Encodes with URLEncoder as UTF-8, so "Model X" becomes "Model+X". If the charset is
	 * unsupported, the input is returned unchanged.
	 */
	protected static String urlEncode(String params) {
		try {
			params = URLEncoder.encode(params, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}

		return params;
	}
}
