/*
 * Requests one ad from the BeiJingMobile server API on a worker thread and turns the reply into
 * HTML for the adapter's WebView. run() reads the activity through the adapter's weak reference,
 * collects device and screen values, signs them, fills dispatchUrlTemplate and does a blocking
 * GET. parseAd stores the reply in adapter.adData, which BeiJingWebViewClient reads later, and the
 * HTML built for its ad_type is posted as an HtmlPostTask on the adapter's Handler. Every failure
 * path, including any exception, calls sendInterstitialRequestResult(false) and stops.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

final class BeiJingRequestTask implements Runnable {

	private BeiJingMobileInterstitialApiAdapter adapter;

	BeiJingRequestTask(BeiJingMobileInterstitialApiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		// A missing reference and a cleared one are both reported as a failed request, since no
		// device values can be read without an activity.
		WeakReference<Activity> acitvityReference = adapter.configInterface
				.getActivityReference();
		if (acitvityReference == null) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		Activity activity = acitvityReference.get();
		if (activity == null) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		try {
			String appId = adapter.getRation().key;
			String packageName = GetUserInfo.getPackageName(activity);
			String uuid = GetUserInfo.getImei(activity);
			// Carrier code expected by the ad server
			String operator;
			String providers = GetUserInfo.getProvidersName(activity);
			// Three specific provider names map to codes 1, 2 and 3, and any other name falls back
			// to 4. A null name throws here, and the catch reports that as a failure.
			if (providers.equals("中国移动"))
				operator = "1";
			else if (providers.equals("中国联通"))
				operator = "2";
			else if (providers.equals("中国电信"))
				operator = "3";
			else
				operator = "4";
			String ip = GetUserInfo.getIpAddress();
			String osVersion = Build.VERSION.RELEASE;
			String aw;
			String ah;
			String adsptype;
			// Ad type 2 gives a 320x50 banner with space type 1. Ad type 128 gives space type 2,
			// sized 780x400 in landscape and 480x700 in portrait. Any other ad type gives 480x700
			// with space type 1. For example, a portrait device with ad type 128 sends aw=480,
			// ah=700, adspacetype=2.
			if (adapter.configCenter.getAdType() == 2) {
				aw = "320";
				ah = "50";
				adsptype = "1";
			}else if(adapter.configCenter.getAdType() == 128){
				if(AndroidScreenCalc.getScreenIsHorizontal(activity)){
					aw = "780";
					ah = "400";
				}else{
					aw = "480";
					ah = "700";
				}
				adsptype = "2";
			} else {
				aw = "480";
				ah = "700";
				adsptype = "1";
			}
			String timeStamp = "" + new Date().getTime();
			String screenDensity = ""
					+ AndroidScreenCalc.getDensity(activity);
			int[] screenWh = AndroidScreenCalc
					.getWidthAndHeight(activity);
			String pw = "";
			String ph = "";
			// Physical width and height are sent only when the helper returns at least two values;
			// otherwise pw and ph stay empty.
			if (screenWh.length > 1) {
				pw = "" + screenWh[0];
				ph = "" + screenWh[1];
			}

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "YOUR_API_KEY");
			map.put("plat", "3");
			map.put("appid", appId);
			map.put("packagename", packageName);
			map.put("uuid", uuid);
			map.put("client", "1");
			map.put("operator", operator);
			map.put("adspacetype", adsptype);
			map.put("ip", ip);
			map.put("os_version", osVersion);
			map.put("aw", aw);
			map.put("ah", ah);
			map.put("timestamp", timeStamp);

			map.put("density", screenDensity);
			map.put("pw", pw);
			map.put("ph", ph);

			// sign receives the whole parameter map. The URL gets the same values by position, so
			// their order must match the placeholders in dispatchUrlTemplate, with sign after the
			// timestamp.
			String sign = BeiJingMobileInterstitialApiAdapter.sign(map, "YOUR_API_KEY");

			String url = String.format(adapter.dispatchUrlTemplate, "YOUR_API_KEY", "3",
					appId, packageName, uuid, "1", operator, adsptype, ip,
					osVersion, aw, ah, timeStamp, sign, screenDensity, pw, ph);

			L.d("Worker SDK", "BeiJingMobile api reurl:" + url);
			String htmlStr = new AndroidNetWorkHelper(BeiJingMobileInterstitialApiAdapter.TIMEOUT_TIME)
					.getContentByGetType(url);
			L.i("Worker SDK", "BeiJingMobile api htmlStr:" + htmlStr);
			String html = "";
			if (TextUtils.isEmpty(htmlStr)) {
				adapter.sendInterstitialRequestResult(false);
				L.e("Worker SDK",
						"BeiJingMobile api htmlStr is null");
				return;
			}
			JSONObject objResults = new JSONObject(htmlStr);
			String status = objResults.getString("status");
			// Only status "100" counts as an ad. getString throws if the field is absent, which
			// the catch turns into a failure.
			if (!status.equals("100")) {
				adapter.sendInterstitialRequestResult(false);
				L.e("Worker SDK",
						"BeiJingMobile api status is not 100  status == "
								+ status);
				return;
			}
			adapter.adData = BeiJingMobileInterstitialApiAdapter.parseAd(htmlStr);

			if (adapter.adData == null) {
				adapter.sendInterstitialRequestResult(false);
				return;
			}

			// Ad types 1, 2 and 4 are prefixed with a UTF-8 meta tag and a style reset that
			// removes padding, margins and link underlines.
			html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
			// Type 1 needs a click url and an image, type 2 an icon and text, type 3 a body, and
			// type 4 an image. A missing field or an unknown type fails the request. Type 3 uses
			// the body as the whole page.
			switch (adapter.adData.getAd_type()) {
			case 1:
				if (TextUtils.isEmpty(adapter.adData.getUrl())
						|| TextUtils.isEmpty(adapter.adData.getImg())) {
					adapter.sendInterstitialRequestResult(false);
					return;
				}
				if (adapter.configCenter.getAdType() == 2) {
					html += String.format(
							"<a href='%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\"  width='320' height='50' src='%s'></img></a>",
							adapter.adData.getUrl(),
							adapter.adData.getImg());
				} else {
					html += String.format(
							"<a href='%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\"  width='%s' height='%s' src='%s'></img></a>",
							adapter.adData.getUrl(),
							"100%",
							"100%",
							adapter.adData.getImg());
				}
				break;
			case 2:
				if (TextUtils.isEmpty(adapter.adData.getIconurl())
						|| TextUtils.isEmpty(adapter.adData
								.getAdtext())) {
					adapter.sendInterstitialRequestResult(false);
					return;
				}
				html += String.format(
						"<div style='width:320px;height:50px;background-color:%s'><a href='www.baidu.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" style='width:44px;height:44px;float:left;padding-bottom:3; padding-left:3; padding-right:6; padding-top:3;' src='%s'></img> <table width=\"267\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" ><tr height=\"50\"><td height=\"50\"align=\"left\" >%s</td></tr></table></a></div>",
						"#"
						+ adapter.adData
						.getBackgroundcolor(),
						adapter.adData.getIconurl(),
						adapter.adData.getAdtext());
				break;
			case 3:
				if (TextUtils.isEmpty(adapter.adData.getBody())) {
					adapter.sendInterstitialRequestResult(false);
					return;
				}
				html = adapter.adData.getBody();
				break;
			case 4:
				if (TextUtils.isEmpty(adapter.adData.getImg())) {
					adapter.sendInterstitialRequestResult(false);
					return;
				}
				html += String.format("<a href='www.baidu.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='320' height='50' src='%s'></img></a>",
						adapter.adData.getImg());
				break;
			default:
				adapter.sendInterstitialRequestResult(false);
				return;
			}

			// Without a Handler the HTML cannot be passed to the thread that builds the WebView,
			// so the request fails.
			Handler handler = adapter.configInterface.getHandler();
			if (handler == null) {
				adapter.sendInterstitialRequestResult(false);
				L.e("Worker SDK", "BeiJingMobile api handler is null");
			} else {
				handler.post(new HtmlPostTask(adapter, html));
			}

		} catch (Exception e) {
			e.printStackTrace();
			L.e("Worker SDK",
					"BeiJingMobile api RequestAd error : " + e.getMessage());
			adapter.sendInterstitialRequestResult(false);
		}
	}
}
