/*
 * Reports ad impressions and clicks. Each public method builds a GET URL from the ad's counters
 * and device identifiers, sends it and logs the status code. It then pings every third-party
 * tracking URL held by the same AdsCount. Each step catches and logs its own exceptions, so the
 * third-party pings still run when the main request throws. The click request also carries a hex
 * header computed from its query fields.
 */
package com.rentatro.android.splash;

import android.content.Context;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.controller.count.AdsCount;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示与点击计数类
 * 
 */
public final class AdsCountSender {
	/**
	 * Sends a GET to each impression URL in list order and skips a null list. Each URL has its own
	 * try block, so one failing ping doesn't stop the rest.
	 */
	private static void sendThirdImps(AdsCount adsCount) {
		List<String> imps = adsCount.getImpList();
		if (null != imps) {
			L.i("AdsMOGO SDK", "sendThirdImp imp start size:" + imps.size());
			for (int i = 0; i < imps.size(); i++) {
				String url = imps.get(i);
				try {
					AndroidNetWorkHelper helper = new AndroidNetWorkHelper();
					int code = helper.getStatusCodeByGetType(url);
					L.i("AdsMOGO SDK", "sendThirdImp imp url:" + url + " finish code:" + code);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "sendThirdImp e:" + e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Works like sendThirdImps, but over the click list and with click log tags.
	 */
	private static void sendThirdClicks(AdsCount adsCount){
		List<String> clicks = adsCount.getClickList();
		if (null != clicks) {
			L.i("AdsMOGO SDK", "sendThirdClick click start size:" + clicks.size());
			for (int i = 0; i < clicks.size(); i++) {
				String url = clicks.get(i);
				try {
					AndroidNetWorkHelper helper = new AndroidNetWorkHelper();
					int code = helper.getStatusCodeByGetType(url);
					L.i("AdsMOGO SDK", "sendThirdClick click url:" + url + " finish code:" + code);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "sendThirdClick e:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * 广告展示计数
	 * 
	 * @param adsCount
	 * @param context
	 */
	public void countImpression(AdsCount adsCount, Context context) {
		try {
			L.i("AdsMOGO SDK",
					"AndroidSplashCount countExmet finish start");
			// Takes the first entry of the third-level domain list, so an empty list throws here
			// and only the third-party impressions get sent. The ten %s slots are filled by
			// position.
			String urlStr = "http://imp." + AndroidRequestDomain.getSecondDomain() + AndroidRequestDomain.getThirdDomains().get(0) + "/exmet.ashx?appid" +
					"=%s&nid=%s&appver=%s&country=%s" + "&type=%s&adtype=%s" + "&download=%s&favorite=%s&uuid=%s&utdid=%s";
			String uuid = GetUserInfo.getDeviceID(context);
			// The argument order must match the template: appid, nid, appver 337, country, type,
			// adtype 12, download 0, favorite 0, uuid, utdid.
			String url = String.format(urlStr, adsCount.getAid(),
					adsCount.getNid(), Integer.valueOf(337),
					CountryCodeHelper.getCountryCode(context),
					adsCount.getType(), Integer.valueOf(12),
					Integer.valueOf(0),
					Integer.valueOf(0), uuid,
					GetUserInfo.getUtdid(context));
			AndroidNetWorkHelper helper = new AndroidNetWorkHelper();
			int code = helper.getStatusCodeByGetType(url);
			L.i("AdsMOGO SDK",
					"AndroidSplashCount countExmet finish url"
							+ url + ", code-->" + code);
		} catch (Exception e) {
			L.d("AdsMOGO SDK", "AndroidSplashCount "
					+ "countExmet e :" + e.getMessage());
		}
		// Runs after the try/catch, so third-party impressions go out whether or not the main
		// request succeeded.
		sendThirdImps(adsCount);
	}

	/**
	 * 广告点击计数
	 * 
	 * @param adsCount
	 * @param context
	 */
	public void countClick(AdsCount adsCount, Context context) {
		try {
			L.i("AdsMOGO SDK",
					"AndroidSplashCount countClick finish start");

			// 拼接 URL
			String urlStr = "http://imp." + AndroidRequestDomain.getSecondDomain() + AndroidRequestDomain.getThirdDomain()
					+ AndroidRequestDomain.urlClick;
			// The IMEI, Android ID and MAC go only into the URL, not into the signed query string.
			String imei = GetUserInfo.getImei(context);
			String devid = GetUserInfo.getAndroidId(context);
			// Strips colons so the MAC is sent as bare hex digits. A null MAC throws here, and the
			// catch skips the whole signed request.
			String macAdd = GetUserInfo.getIDByMAC(context).replace(":", "");
			// Concatenates country, aid, nid, type, the literal "12" and the device ID with no
			// separators. This is a different order from the URL arguments below.
			String query = CountryCodeHelper.getCountryCode(context)
					+ adsCount.getAid() + adsCount.getNid()
					+ adsCount.getType() + "12"
					+ GetUserInfo.getDeviceID(context);
			// Fills the template from AndroidRequestDomain.urlClick by position with thirteen
			// values. An empty or null action tag is sent as "0".
			String url = String.format(urlStr, adsCount.getAid(),
					CountryCodeHelper.getCountryCode(context),
					adsCount.getNid(), adsCount.getType(),
					Integer.valueOf(12),
					"0",
					TextUtils.isEmpty(adsCount.getActionTag()) ? "0" : adsCount.getActionTag(), "?",
					GetUserInfo.getDeviceID(context), imei, devid, macAdd,
					GetUserInfo.getUtdid(context));

			// 只有参数部分转小写，签名盐值原样拼接
			String keyStr = query.toLowerCase() + "YOUR_CLICK_SIGN_SALT";
			// convertToHex runs over the lower-cased query plus a fixed suffix, and the result
			// goes out as header "c". Changing the field order in query, or its casing, changes
			// the header value.
			String resultStr = AndroidUtilTool.convertToHex(keyStr);
			HashMap<String, String> head = new HashMap<String, String>();
			head.put("c", resultStr);
			AndroidNetWorkHelper helper = new AndroidNetWorkHelper();
			int code = helper.getStatusCodeByGetType(url, head);
			L.i("AdsMOGO SDK",
					"AndroidSplashCount countClick finish url"
							+ url + ", code-->" + code);
		} catch (Exception e) {
			L.d("AdsMOGO SDK", "AndroidSplashCount "
					+ "countClick e :" + e.getMessage());
		}
		// As in countImpression, third-party clicks are pinged even when the signed request
		// failed.
		sendThirdClicks(adsCount);
	}
}
