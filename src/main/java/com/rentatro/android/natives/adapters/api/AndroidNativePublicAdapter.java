/*
 * Builds the native-ad request URL for a "cus." host in place of the parent's fixed api2 template.
 * It still uses the parent's handle, requestJson and parseAds. buildRequestUrl collects device,
 * network, screen and location values, picks one of two query templates by ration type, and fills
 * the template with String.format. The userAgent it reads is set by the parent's handle before the
 * request thread starts, so building the URL earlier sends an empty ua.
 */
package com.rentatro.android.natives.adapters.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.rentatro.android.natives.config.AndroidNativeConfigData;
import com.rentatro.android.natives.model.Ration;
import com.rentatro.android.natives.service.ActService;
import com.rentatro.android.natives.util.AndroidRequestDomain;
import com.rentatro.android.natives.util.AndroidScreenCalc;
import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.natives.util.GetUserInfo;
import com.rentatro.android.natives.util.L;

public class AndroidNativePublicAdapter extends AndroidNativeS2sAdapter {

	public AndroidNativePublicAdapter(Ration ration, Activity activity) {
		super(ration, activity);
	}

	/**
	 * This method is final. It differs from the parent in several ways: it reads the app id
	 * through getAppID() rather than appId2, it puts the ration nid in the path, and it adds a
	 * uuid parameter from GetUserInfo.getDeviceID.
	 */
	@Override
	protected final String buildRequestUrl(int adCount) {
		try {
			String type = getRation().type + "";

			String AndroidID = GetUserInfo.getAndroidId(activity);

			String IMEI = GetUserInfo.getImei(activity);

			String IMSI = GetUserInfo.getImsi(activity);

			String MAC = GetUserInfo.getIDByMAC(activity);

			String IP = GetUserInfo.getIpAddress();

			String countryCode = CountryCodeHelper.getCountryCode(activity);

			// The carrier is the first five characters of the IMSI. A shorter IMSI throws
			// StringIndexOutOfBoundsException, and the catch below then turns the whole result
			// into null.
			String carrier = GetUserInfo.getImsi(activity).substring(0, 5);

			String language = GetUserInfo.getLanguage();

			String make = Build.MANUFACTURER;
			// Only make and model are URL-encoded. Every other value goes into the query as it is
			// returned.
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
				// For example, a stored "31.2,121.5" becomes loc "121.5,31.2". A value without a
				// comma leaves loc empty.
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

			String deviceId = GetUserInfo.getDeviceID(activity);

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

			String url = "http://cus." + AndroidRequestDomain.getHostPrefix();
			url += AndroidRequestDomain.getRandomDomain();

			Intent intent = new Intent(activity, ActService.class);
			PackageManager pm = activity.getPackageManager();
			// resolveService returns null when no service matching ActService is declared, so the
			// act parameter reports whether the host app registered it.
			ResolveInfo ri = pm.resolveService(intent, 0);

			boolean actServiceAvailable = ri != null;

			// Type 48 adds three parameters, ipb, lan and np, before utdid. Both templates put the
			// type, "337", the app id and the nid in the path.
			if (getRation().type == 48) {

				url += "/native/%s/%s/%s/%s?"
						+ "ad_num=%s&uuid=%s&mac=%s&imei=%s&anid=%s&imsi=%s&ua=%s&ip=%s&country=%s&"
						+ "carrier=%s&language=%s&make=%s&model=%s&os=%s&osv=%s&connectiontype=%s&devicetype=%s&loc=%s&lac=%s&cellularid=%s&"
						+ "sd=%s&density=%s&sw=%s&sh=%s&orientation=%s&pkg=%s&format=%s&act=%s&ipb=%s&lan=%s&np=%s&utdid=%s";

			} else {

				url += "/native/%s/%s/%s/%s?"
						+ "ad_num=%s&uuid=%s&mac=%s&imei=%s&anid=%s&imsi=%s&ua=%s&ip=%s&country=%s&"
						+ "carrier=%s&language=%s&make=%s&model=%s&os=%s&osv=%s&connectiontype=%s&devicetype=%s&loc=%s&lac=%s&cellularid=%s&"
						+ "sd=%s&density=%s&sw=%s&sh=%s&orientation=%s&pkg=%s&format=%s&act=%s&utdid=%s";

			}

			String formatUrl = "";

			if (getRation().type == 48) {

				// The arguments are positional: 36 for the type-48 template and 33 for the other,
				// in exact placeholder order. A parameter must be added to the template and to
				// this list together, or every later value shifts. %s renders adCount as digits
				// and actServiceAvailable as true or false.
				formatUrl = String.format(url, type, "337", getAppID(), getRation().nid, adCount, deviceId, MAC, IMEI,
						AndroidID, IMSI, userAgent, IP, countryCode, carrier, language, make, model, "Android",
						osVerson, connectiontype, devicetype, loc, lac, cellularid, sd, densityStr, sw, sh, orientation,
						pkgName, "J", actServiceAvailable, GetUserInfo.getPremiumDeviceType(activity),
						GetUserInfo.getPremiumLanguage(), GetUserInfo.getPremiumNetworkType(activity),
						GetUserInfo.getUtdid(activity));

			} else {

				formatUrl = String.format(url, type, "337", getAppID(), getRation().nid, adCount, deviceId, MAC, IMEI,
						AndroidID, IMSI, userAgent, IP, countryCode, carrier, language, make, model, "Android",
						osVerson, connectiontype, devicetype, loc, lac, cellularid, sd, densityStr, sw, sh, orientation,
						pkgName, "J", actServiceAvailable, GetUserInfo.getUtdid(activity));

			}

			return formatUrl;

		} catch (Exception e) {
			// Any failure while collecting values ends here, and the method returns null.
			L.e("WorkerNative", "getRequestUtl err:" + e);
		}

		return null;
	}

}
