package com.rentatro.android.adp.s2s;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import java.net.URLEncoder;

/**
 * Requests one banner for APIAdapter (the ration key is the appid), parses it and posts its HTML.
 */
final class ApiRequestTask implements Runnable {
	private APIAdapter adapter;
	private Ration ration;

	ApiRequestTask(APIAdapter adapter, APIAdapter activityRequireAdapter, Ration ration) {
		this.adapter = adapter;
		this.ration = ration;
	}

	@Override
	public final void run() {
		try {
			int[] screen = AndroidScreenCalc.getWidthAndHeight(adapter.activity);
			String url = String.format(APIAdapter.adRequestUrlTemplate, ration.key, "320", "50",
					GetUserInfo.getImei(adapter.activity), GetUserInfo.getIDByMAC(adapter.activity), adapter.version,
					GetUserInfo.getImsi(adapter.activity), GetUserInfo.getNetworkType(adapter.activity),
					GetUserInfo.getProvidersName(adapter.activity), enc(Build.MANUFACTURER), enc(Build.MODEL),
					enc(Build.VERSION.RELEASE), screen[0], screen[1], GetUserInfo.getLanguage(), enc(APIAdapter.userAgent),
					GetUserInfo.getCell(adapter.activity), GetUserInfo.getLac(adapter.activity),
					GetUserInfo.IsCanUseSdCard() ? "1" : "0", AndroidScreenCalc.getDensity(adapter.activity),
					GetUserInfo.getPackageName(adapter.activity), enc(GetUserInfo.getApplicationName(adapter.activity)),
					GetUserInfo.getAndroidId(adapter.activity));
			APIAdapter.parseAdJson(adapter, new AndroidNetWorkHelper(APIAdapter.TIMEOUT_TIME).getContentByGetType(url));
			if (adapter.adData == null || TextUtils.isEmpty(adapter.adData.link_Url)) {
				APIAdapter.sendRequestResult(adapter, false, null);
				return;
			}
			adapter.sessionId = adapter.adData.id;
			String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
			if (!TextUtils.isEmpty(adapter.adData.img)) {
				html += String.format("<a href='%s'><img width='100%%' height='100%%' src='%s'></img></a>",
						TextUtils.htmlEncode(adapter.adData.link_Url), TextUtils.htmlEncode(adapter.adData.img));
			} else {
				html += String.format("<a href='%s'><div style='width:320px;height:50px;'><p style='line-height:50px;text-align:center'>%s</p></div></a>",
						TextUtils.htmlEncode(adapter.adData.link_Url), TextUtils.htmlEncode(String.valueOf(adapter.adData.text)));
			}
			Handler handler = adapter.configInterface.getHandler();
			if (handler == null) {
				APIAdapter.sendRequestResult(adapter, false, null);
			} else {
				final String page = html;
				handler.post(new Runnable() {
					@Override
					public void run() {
						APIAdapter.loadBannerWebView(adapter, page);
					}
				});
			}
		} catch (Exception e) {
			L.e("MediationKit", "API request err:" + e);
			APIAdapter.sendRequestResult(adapter, false, null);
		}
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s == null ? "" : s, "utf-8");
	}
}
