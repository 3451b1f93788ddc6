package com.rentatro.android.itl;

import android.content.Context;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.AndroidUtil;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import java.util.List;

/**
 * Sends one interstitial count to http://ins.&lt;second&gt;&lt;third&gt;/ins/{req|chnc|imp|clk}
 * (AndroidRequestDomain.fourthFull*Url + fifthFullUrl): /aid/country/nid_type list/adtype/337/result,
 * then the third-party impression (urlType 4) or click (urlType 5) URLs.
 */
final class CountReportTask implements Runnable {

	private AndroidInterstitialCount count;
	private Context context;

	CountReportTask(AndroidInterstitialCore core, AndroidInterstitialCount count, Context context) {
		this.count = count;
		this.context = context;
	}

	@Override
	public final void run() {
		if (count == null || context == null) {
			return;
		}
		int urlType = count.getUrlType();
		String path = urlType == 3 ? AndroidRequestDomain.fourthFullChncUrl
				: urlType == 4 ? AndroidRequestDomain.fourthFullImpUrl
				: urlType == 5 ? AndroidRequestDomain.fourthFullClkUrl : AndroidRequestDomain.fourthFullReqUrl;
		Ration ration = count.getShowRation();
		String nidAndType = urlType <= 2 || ration == null ? AndroidUtil.joinNonEmpty(count.getNidAndType())
				: ration.nid + "_" + ration.type;
		String third = TextUtils.isEmpty(count.getThirdDomain()) ? AndroidRequestDomain.getThirdDomain() : count.getThirdDomain();
		try {
			String url = String.format("http://ins." + AndroidRequestDomain.getSecondDomain() + third + path
					+ AndroidRequestDomain.fifthFullUrl, count.getAid(), count.getCn(), nidAndType, count.getAdtype(), 337,
					urlType == 2 ? 0 : 1, GetUserInfo.getIDByMAC(context).replace(":", ""), GetUserInfo.getImei(context),
					GetUserInfo.getAndroidId(context), GetUserInfo.getUtdid(context), "&uuid=" + GetUserInfo.getDeviceID(context));
			int code = new AndroidNetWorkHelper().getStatusCodeByGetType(url);
			L.i("AdsMOGO SDK", "interstitial count url " + url + ", code-->" + code);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "interstitial count err", e);
		}
		List<String> urls = urlType == 4 ? count.getImpList() : urlType == 5 ? count.getClickList() : null;
		if (urls != null) {
			for (String u : urls) {
				if (!TextUtils.isEmpty(u)) {
					new AndroidNetWorkHelper().getStatusCodeByGetType(u);
				}
			}
		}
	}
}
