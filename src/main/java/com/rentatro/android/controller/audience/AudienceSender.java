package com.rentatro.android.controller.audience;

import java.net.URLEncoder;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

/**
 * Reports the device and app to Audiance.ashx at most once an hour (AndroidUtilTool's marks);
 * "new" carries the mark's code (1 first, 2 new day, 3 new hour).
 */
public class AudienceSender {
	private final AndroidConfigInterface configInterface;

	public AudienceSender(AndroidConfigInterface configInterface) {
		this.configInterface = configInterface;
	}

	public void sendAudience() {
		try {
			Activity activity = configInterface.getActivityReference() == null ? null
					: configInterface.getActivityReference().get();
			AndroidConfigCenter center = configInterface.getAndroidConfigCenter();
			if (activity == null || center == null) {
				return;
			}
			int mark = AndroidUtilTool.checkAndUpdateMark(activity, "Audiance");
			if (mark == 0) {
				L.d_developer("AdsMOGO SDK", "audience already sent this hour");
				return;
			}
			String ll = center.getLatitudeAndlongitude();
			boolean locationOn = center.adsMogoConfigDataList.getCurConfigData() == null
					|| center.adsMogoConfigDataList.getCurConfigData().getExtra().locationOn == 1;
			if (TextUtils.isEmpty(ll) && locationOn) {
				ll = GetUserInfo.getLocationFromGPSOrNET(activity).replace(' ', ',');
			}
			String url = String.format("http://cfg." + AndroidRequestDomain.getSecondDomain()
					+ AndroidRequestDomain.getThirdDomain() + AndroidRequestDomain.urlAudiance,
					center.getAppid(), GetUserInfo.getDeviceID(activity), "337", GetUserInfo.getPackageName(activity),
					enc(GetUserInfo.getVersionName(activity)), GetUserInfo.getVersionCode(activity),
					GetUserInfo.getNetworkType(activity), GetUserInfo.getOperators(activity), enc(Build.VERSION.RELEASE),
					enc(Build.MODEL), GetUserInfo.getScreenSize(activity), "", GetUserInfo.getMemoryInfo(activity),
					center.getCountryCode(), enc(center.getCityName()), enc(ll), mark, GetUserInfo.getImei(activity),
					GetUserInfo.getAndroidId(activity), GetUserInfo.getIDByMAC(activity).replace(":", ""),
					GetUserInfo.getUtdid(activity));
			int code = new AndroidNetWorkHelper().getStatusCodeByGetType(url);
			L.d_developer("AdsMOGO SDK", "sendAudiance " + url + " status code-->" + code);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "sendAudience err", e);
		}
	}

	private static String enc(String s) throws Exception {
		return s == null ? "" : URLEncoder.encode(s, "UTF-8");
	}
}
