/*
 * Sends one counting GET to exrequest.ashx on the req host, using the AdsCount returned by
 * core.adsCount.clone(). It logs the status code and swallows any exception. Unlike the impression
 * request, it carries only the utdid and no uuid.
 */
package com.rentatro.android.splash;

import android.content.Context;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.controller.count.AdsCount;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

final class ExrequestCountTask implements Runnable {

	private AndroidSplashCore core;
	private Context context;

	ExrequestCountTask(AndroidSplashCore core, Context context) {
		this.core = core;
		this.context = context;
	}

	public final void run() {
		AdsCount adsCount = core.adsCount.clone();
		Context context = this.context;
		try {
			L.i("AdsMOGO SDK",
					"AndroidSplashCount countExrequest finish start");
			// getThirdDomains().get(0) throws on an empty list, and the catch below only logs
			// that.
			String urlStr = "http://req."
					+ AndroidRequestDomain.getSecondDomain()
					+ AndroidRequestDomain.getThirdDomains().get(0)
					+ "/exrequest.ashx?appid"
					+ "=%s&nid=%s&appver=%s&country=%s" + "&type=%s&adtype=%s"
					+ "&download=%s&favorite=%s&utdid=%s";
			// Nine arguments fill the template in order: appid, nid, appver 337, country, type,
			// adtype 12, download 0, favorite 0, utdid. Adding a %s slot without an argument makes
			// format throw.
			String url = String.format(urlStr, adsCount.getAid(),
					adsCount.getNid(), Integer.valueOf(337),
					CountryCodeHelper.getCountryCode(context),
					adsCount.getType(), Integer.valueOf(12),
					Integer.valueOf(0),
					Integer.valueOf(0),
					GetUserInfo.getUtdid(context));
			AndroidNetWorkHelper helper = new AndroidNetWorkHelper();
			int statusCode = helper.getStatusCodeByGetType(url);
			L.i("AdsMOGO SDK",
					"AndroidSplashCount countExrequest finish url" + url + ", code-->"
							+ statusCode);
		} catch (Exception e) {
			L.d("AdsMOGO SDK",
					"AndroidSplashCount countExrequest e :"
							+ e.getMessage());
		}
	}

}
