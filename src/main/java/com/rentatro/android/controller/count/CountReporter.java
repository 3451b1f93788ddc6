package com.rentatro.android.controller.count;

import java.util.HashMap;
import java.util.List;

import android.content.Context;
import android.text.TextUtils;

import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

/**
 * Sends the banner's counts: impressions (urlStat) and clicks (urlClick, signed like the
 * splash click in splash.AdsCountSender), then the third-party impression/click URLs.
 * Runs on the caller's (background) thread.
 */
public class CountReporter {

	private static String host(AdsCount count) {
		String third = count != null && !TextUtils.isEmpty(count.getThirdDomain())
				? count.getThirdDomain() : AndroidRequestDomain.getThirdDomain();
		return "http://imp." + AndroidRequestDomain.getSecondDomain() + third;
	}

	/** Impressions of one cycle: aid, country, the served "nid_type" list, ad type code, bk. */
	public void countRib(AdsCount adsCount, Context context) {
		if (adsCount == null || context == null) {
			return;
		}
		try {
			String cc = TextUtils.isEmpty(adsCount.getCn()) ? CountryCodeHelper.getCountryCode(context) : adsCount.getCn();
			String url = String.format(host(adsCount) + AndroidRequestDomain.urlStat, adsCount.getAid(), cc,
					AndroidUtil.joinNonEmpty(adsCount.getNidAndType()), adsCount.getAdtype(), adsCount.getBk(),
					GetUserInfo.getDeviceID(context), GetUserInfo.getImei(context), GetUserInfo.getAndroidId(context),
					GetUserInfo.getIDByMAC(context).replace(":", ""), GetUserInfo.getUtdid(context));
			int code = new AndroidNetWorkHelper().getStatusCodeByGetType(url);
			L.i("AdsMOGO SDK", "countRib url " + url + ", code-->" + code);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "countRib err", e);
		}
		sendThirdUrls(adsCount.getImpList());
	}

	/** One click on the banner's shown ad. */
	public void countClick(AndroidLayout layout, Ration ration, AdsCount adsCount) {
		Context context = layout.activityReference == null ? null : layout.activityReference.get();
		if (context == null || ration == null) {
			return;
		}
		try {
			String aid = layout.configCenter.getAppid();
			String cc = CountryCodeHelper.getCountryCode(context);
			int adType = layout.configCenter.getAdType();
			int adTypeCode = adType == 16 ? 10 : adType == 8 ? 11 : adType == 128 ? 6 : 1;
			String tag = adsCount != null && !TextUtils.isEmpty(adsCount.getActionTag()) ? adsCount.getActionTag()
					: TextUtils.isEmpty(ration.tag) ? "0" : ration.tag;
			String uuid = GetUserInfo.getDeviceID(context);
			String url = String.format(host(adsCount) + AndroidRequestDomain.urlClick, aid, cc, ration.nid,
					ration.type, adTypeCode, "0", tag, "?", uuid, GetUserInfo.getImei(context),
					GetUserInfo.getAndroidId(context), GetUserInfo.getIDByMAC(context).replace(":", ""),
					GetUserInfo.getUtdid(context));
			String query = cc + aid + ration.nid + ration.type + adTypeCode + uuid;
			HashMap<String, String> head = new HashMap<String, String>();
			head.put("c", AndroidUtilTool.convertToHex(query.toLowerCase() + "YOUR_CLICK_SIGN_SALT"));
			int code = new AndroidNetWorkHelper().getStatusCodeByGetType(url, head);
			L.i("AdsMOGO SDK", "countClick url " + url + ", code-->" + code);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "countClick err", e);
		}
		if (adsCount != null) {
			sendThirdUrls(adsCount.getClickList());
		}
	}

	private static void sendThirdUrls(List<String> urls) {
		if (urls == null) {
			return;
		}
		for (String u : urls) {
			if (!TextUtils.isEmpty(u)) {
				new AndroidNetWorkHelper().getStatusCodeByGetType(u);
			}
		}
	}
}
