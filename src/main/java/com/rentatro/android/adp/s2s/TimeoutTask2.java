package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Banner request of BeiJingMobileApiAdapter, as BeiJingRequestTask does it for the interstitial:
 * a signed GET (the ration key is the appid), then the parsed ad is turned into HTML.
 */
final class TimeoutTask2 implements Runnable {
	private BeiJingMobileApiAdapter adapter;

	TimeoutTask2(BeiJingMobileApiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		Activity activity = adapter.activity;
		try {
			String providers = GetUserInfo.getProvidersName(activity);
			String operator = "中国移动".equals(providers) ? "1" : "中国联通".equals(providers) ? "2"
					: "中国电信".equals(providers) ? "3" : "4";
			int[] screenWh = AndroidScreenCalc.getWidthAndHeight(activity);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "YOUR_API_KEY");
			map.put("plat", "3");
			map.put("appid", adapter.getRation().key);
			map.put("packagename", GetUserInfo.getPackageName(activity));
			map.put("uuid", GetUserInfo.getImei(activity));
			map.put("client", "1");
			map.put("operator", operator);
			map.put("adspacetype", "1");
			map.put("ip", GetUserInfo.getIpAddress());
			map.put("os_version", Build.VERSION.RELEASE);
			map.put("aw", "320");
			map.put("ah", "50");
			map.put("timestamp", "" + System.currentTimeMillis());
			map.put("density", "" + AndroidScreenCalc.getDensity(activity));
			map.put("pw", "" + screenWh[0]);
			map.put("ph", "" + screenWh[1]);
			String url = String.format(adapter.dispatchUrlFormat, map.get("key"), "3", map.get("appid"),
					map.get("packagename"), map.get("uuid"), "1", operator, "1", map.get("ip"), map.get("os_version"),
					"320", "50", map.get("timestamp"), BeiJingMobileApiAdapter.sign(map, "YOUR_API_KEY"),
					map.get("density"), map.get("pw"), map.get("ph"));
			String body = new AndroidNetWorkHelper(BeiJingMobileApiAdapter.TIMEOUT_TIME).getContentByGetType(url);
			if (TextUtils.isEmpty(body) || !"100".equals(new JSONObject(body).getString("status"))) {
				adapter.notifyResult(false, null);
				return;
			}
			adapter.ad = BeiJingMobileApiAdapter.parseAd(body);
			String html = html(adapter);
			Handler handler = adapter.configInterface.getHandler();
			if (html == null || handler == null) {
				adapter.notifyResult(false, null);
				return;
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					adapter.loadHtml(html);
				}
			});
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "BeiJingMobile banner request err:" + e);
			adapter.notifyResult(false, null);
		}
	}

	/** The banner markup for the ad's display type, or null when the ad lacks what it needs. */
	private static String html(BeiJingMobileApiAdapter adapter) {
		if (adapter.ad == null) {
			return null;
		}
		String head = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
		String img = "<img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" ";
		switch (adapter.ad.getAd_type()) {
		case 1:
		case 4:
			return TextUtils.isEmpty(adapter.ad.getImg()) ? null
					: head + String.format("<a href='%s'>%swidth='320' height='50' src='%s'></img></a>",
							adapter.ad.getUrl(), img, adapter.ad.getImg());
		case 2:
			return TextUtils.isEmpty(adapter.ad.getIconurl()) ? null
					: head + String.format("<div style='width:320px;height:50px;background-color:#%s'><a href='%s'>%sstyle='width:44px;height:44px;float:left;padding:3px' src='%s'></img><p style='line-height:50px'>%s</p></a></div>",
							adapter.ad.getBackgroundcolor(), adapter.ad.getUrl(), img, adapter.ad.getIconurl(),
							adapter.ad.getAdtext());
		case 3:
			return TextUtils.isEmpty(adapter.ad.getBody()) ? null : adapter.ad.getBody();
		default:
			return null;
		}
	}
}
