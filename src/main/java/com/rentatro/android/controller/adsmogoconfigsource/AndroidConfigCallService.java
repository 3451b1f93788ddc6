/*
 * Fetches an ad configuration over HTTP for one config center's app id, country code and ad type.
 * The constructor shuffles the shared list of third-party domains into a per-instance order and
 * builds a URL template whose only open slot is the domain. fetchConfig then tries the domains in
 * that order and stops at the first usable reply. A parsed reply is returned and, while the
 * activity is still alive, its raw text and browser list are saved through InterstitialDialog.
 */
package com.rentatro.android.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.ads.InterstitialDialog;
import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

/**
 * 负责通过Getinfo获取到Config
 *
 */
public final class AndroidConfigCallService {

	// 配置服务得到的第三方域名
	private ArrayList<String> thirdDomains ;
	private AndroidConfigInterface configInterface;
	private String configUrl;
	private String requestTag;
	private Activity activity;

	/**
	 * The domain order and the URL template are fixed here, so each instance tries domains in its
	 * own random order for its whole life. If the constructor returns early, no domains are added
	 * and fetchConfig has nothing to try.
	 */
	public AndroidConfigCallService (AndroidConfigInterface configInterface, String requestTag) {
		thirdDomains = new ArrayList<String>();
		this.configInterface = configInterface;
		activity = configInterface.getActivityReference().get();
		this.requestTag = requestTag;
		if (this.configInterface == null) {
			L.e("AdsMOGO SDK", "adsMogoConfigInterface is null");
			return;
		}
		AndroidConfigCenter configCenter = this.configInterface.getAndroidConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		// 获取所有第三方域名, 并随机打乱顺序
		ArrayList<String> tempDomains = (ArrayList<String>) 
				AndroidRequestDomain.getThirdDomains().clone();

		// Picking a random index from the shrinking copy and appending that element gives a random
		// permutation. For example, with [a, b, c], nextInt(3)=1 takes b, nextInt(2)=0 takes a,
		// and c remains, giving [b, a, c]. Working on a clone leaves the list held by
		// AndroidRequestDomain untouched.
		Random random = new Random();
		while (tempDomains.size() > 0) {
			thirdDomains.add(tempDomains.remove
					(random.nextInt(tempDomains.size())));
		}
		// Only urlConfig is passed to String.format on the next line, so the %s kept here after
		// the second-level domain survives. fetchConfig fills it with a third-party domain, so
		// with second domain S and domain D the host becomes cfg.S followed by D.
		configUrl = "http://cfg." + AndroidRequestDomain.getSecondDomain() + "%s";
		configUrl += String.format(AndroidRequestDomain.urlConfig, 337, 
				configCenter.getAppid(), configCenter.getCountryCode(), configCenter.getAdType()); 

	}

	/**
	 * Returns the first parsed config, or null in three cases: no domain gives a non-empty reply
	 * that passes hasRtsField, the reply is the ["empty"] marker, or parsing fails.
	 */
	public final AndroidConfigData fetchConfig() {
		AndroidConfigData configData = null;
		if (this.configInterface == null) {
			L.e("AdsMOGO SDK", "adsMogoConfigInterface is null");
			return null;
		}
		AndroidConfigCenter configCenter = configInterface.getAndroidConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return null;
		}
		AndroidNetWorkHelper networkHelper;
		// An empty request tag uses the helper's default constructor, while any other tag passes
		// 12000. The same helper is reused for every domain.
		if (TextUtils.isEmpty(requestTag)) {
			networkHelper = new AndroidNetWorkHelper();
		}else {
			networkHelper = new AndroidNetWorkHelper(12000);
		}
		L.i("AdsMOGO SDK", "AndroidConfigCallService thirdDomains size is:" + thirdDomains.size());
		// A reply that fails the check below moves on to the next domain, so if every domain
		// fails, the loop ends with configData still null.
		for (int i = 0; i < thirdDomains.size(); i++) {
			String tempRequestTag = requestTag;
			String tempThirdDomain = thirdDomains.get(i);
			String urlStr = String.format(configUrl, tempThirdDomain);

			// Device identifiers are read again for each domain attempt and sent as query
			// parameters, with colons removed from the MAC value.
			String imei = GetUserInfo.getImei(activity);
			String anid = GetUserInfo.getAndroidId(activity);
			String mac  = GetUserInfo.getIDByMAC(activity).replace(":", "");
			String uuid = GetUserInfo.getDeviceID(activity);
			String utdid= GetUserInfo.getUtdid(activity);

			// The tag, or 0 when the tag is empty, becomes the path segment after the formatted
			// config path, followed by the identifier query.
			if(!TextUtils.isEmpty(tempRequestTag)){
				urlStr += "/" + tempRequestTag + "?imei="+imei+"&anid="+anid+"&mac="+mac+"&uuid="+uuid+"&utdid="+utdid;
			}else {
				urlStr += "/0?imei="+imei+"&anid="+anid+"&mac="+mac+"&uuid="+uuid+"&utdid="+utdid;
			}

			L.i("AdsMOGO SDK", "getConfigData url is :" + urlStr);
			String configContent = networkHelper.getContentByGetType(urlStr);
			L.i("AdsMOGO SDK", "getConfigData is :" + configContent);
			if (configContent!=null && !TextUtils.isEmpty(configContent) &&
					AndroidUtilTool.hasRtsField(configContent)) {
				L.i("AdsMOGO SDK", "getConfigData is not null");
				configInterface.getScheduler();
				// Newlines are stripped before comparing, so ["empty"] split over lines still
				// counts as the empty marker. That marker stops the loop and returns null without
				// trying other domains.
				if (!configContent.replace("\n","").equals("[\"empty\"]")) {
					L.i("AdsMOGO SDK", "getConfigData is no Empty");
					configData = AdsHelper.parseConfig (configContent,configCenter.getCountryCode());
					if (configData != null) {
						WeakReference<Activity> weakReference = 
								configInterface.getActivityReference();
						// Saving needs a live activity. If it has been collected, only the save is
						// skipped and the parsed data is still returned.
						if (weakReference != null) {
							Activity activity = weakReference.get();
							if (activity == null) {
								L.i("AdsMOGO SDK", "AndroidConfigCallService getConfigData activity is null");
							}else {
								InterstitialDialog.saveConfig(activity,configCenter.getAppid(),configCenter.getAdType()+"",configCenter.getCountryCode(),configContent);
								InterstitialDialog.saveBrowserList(activity, configData.getExtra().br);
							}
						}
					}
					// Any usable reply ends the loop, even when parseConfig returned null.
					break;
				}
				L.i("AdsMOGO SDK", "getConfigData is Empty");
				break;
			}
		}

		return configData;
	}

}
