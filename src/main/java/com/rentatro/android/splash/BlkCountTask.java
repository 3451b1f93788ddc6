/*
 * Sends one counting GET to blank.ashx on the blk host. The request is built from the AdsCount
 * returned by core.adsCount.clone() plus device and country fields, and its status code is logged.
 * Any exception, including one from an empty domain list, is logged at debug level and swallowed,
 * so run() never throws.
 */
package com.rentatro.android.splash;

import android.content.Context;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.controller.count.AdsCount;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

final class BlkCountTask implements Runnable {

	private AndroidSplashCore core;
	private Context context;

	BlkCountTask(AndroidSplashCore core, Context context) {
		this.core = core;
		this.context = context;
	}

	public final void run() {
		AdsCount adsCount = core.adsCount.clone();
		Context context = this.context;
		try {
			L.i("AdsMOGO SDK",
					"AndroidSplashCount countBlk finish start");
			String urlStr = "http://blk."
					+ AndroidRequestDomain.getSecondDomain()
					+ AndroidRequestDomain.getThirdDomains().get(0)
					+ "/blank.ashx?appid" + "=%s&nid=%s&type=%s&uuid=%s"
					+ "&client=2&adtype=%s&sdkver=%s&country=%s&utdid=%s";
			String uuid = GetUserInfo.getDeviceID(context);
			// Arguments follow the template order: appid, nid, type, uuid, adtype 12, sdkver 337,
			// country, utdid. client=2 is fixed inside the template itself.
			String url = String.format(urlStr, adsCount.getAid(),
					adsCount.getNid(), adsCount.getType(), uuid,
					Integer.valueOf(12), Integer.valueOf(337),
					CountryCodeHelper.getCountryCode(context),
					GetUserInfo.getUtdid(context));

			AndroidNetWorkHelper helper = new AndroidNetWorkHelper();
			int statusCode = helper.getStatusCodeByGetType(url);
			L.i("AdsMOGO SDK",
					"AndroidSplashCount countBlk finish url"
							+ url + ", code-->" + statusCode);
		} catch (Exception e) {
			L.d("AdsMOGO SDK",
					"AndroidSplashCount countBlk e :"
							+ e.getMessage());
		}
	}

}
