package com.rentatro.android.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class AndroidRequestDomain {

	public static boolean isTestModel = false;

	// 存在测试标记文件时使用测试域名
	static {
		try {
			// The check runs once, when the class loads, so creating or deleting the marker file
			// later has no effect until the process restarts. isTestModel is public, though, and
			// can still be assigned directly.
			if (new File("/sdcard/Worker/test.worker").exists()) {
				isTestModel = true;
			} else {
				isTestModel = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getSecondDomain() {
		if (isTestModel) {
			return "testworker.";
		} else {
			return "adworker.";
		}
	}

	public static String getThirdDomain() {

		// Picks a suffix at random on every call, so consecutive URLs can land on different
		// top-level domains. In normal mode nextInt(4) yields 0 to 3, which maps to com, org, mobi
		// or net. In test mode each call to getThirdDomains builds a fresh one-element list, so
		// the index is always 0.
		return getThirdDomains().get(new Random().nextInt(getThirdDomains().size()));
	}

	public final static String firstCfgDomain = "http://cfg.";
	public final static String firstReqDomain = "http://req.";
	public final static String firstImpDomain = "http://imp.";
	public final static String firstClkDomain = "http://clk.";
	public final static String firstCusDomain = "http://cus.";
	public final static String firstBlkDomain = "http://blk.";
	public final static String firstFullUrlDomain = "http://ins.";

	public final static String secondDomain = "adworker.";
	public final static String secondTestDomain = "testworker.";

	// all fourth domain----Begin
	public final static String fourthFullReqUrl = "/ins/req";
	public final static String fourthFullImpUrl = "/ins/imp";
	public final static String fourthFullClkUrl = "/ins/clk";
	public final static String fourthFullChncUrl = "/ins/chnc";
	/**
	 * Placeholders are filled in order by String.format, so callers must pass eight arguments in
	 * this order. Passing too few throws MissingFormatArgumentException.
	 */
	public final static String fourthBlankDomain = "/blank.ashx?appid=%s&nid=%s&type=%s&uuid=%s&client=2&adtype=%s&sdkver=%s&country=%s&utdid=%s";
	public final static String fourthExmetDomain = "/exmet.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&uuid=%s&utdid=%s";
	public final static String fourthExrequestDomain = "/exrequest.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&utdid=%s";
	public final static String offlineCache_Url = "/addownload?appid=%s&adtype=%s&platform=2&country=%s&networktype=%s&density=%s&sdkver=%s&uuid=%s&w=%s&h=%s&adtypeReq=%s&utdid=%s";

	/**
	 * Two placeholders sit back to back after si=, so this template takes 21 arguments in total.
	 */
	public final static String urlAudiance = "/Audiance.ashx?aid=%s&uid=%s&vr=%s&pn=%s&uv=%s&uc=%s&nt=%s&mn=%s&os=%s&dn=%s&si=%s%s&ra=%s&cn=%s&lc=%s&ll=%s&new=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	// all fourth domain----End

	// all fifth appendage----Begin
	public final static String fifthFullUrl = "/%s/%s/%s/%s/%s/%s?mac=%s&imei=%s&androidid=%s&utdid=%s%s";
	/**
	 * Uses numbered {n} placeholders, so it is filled by index rather than by String.format.
	 */
	public final static String js_fifthFullUrl = "/{0}/{1}/{2}/{3}/{4}/{5}?mac={6}&imei={7}&androidid={8}{9}";
	// all fifth appendage----End

	public final static ArrayList<String> thirdDomains = new StringList(new String[] { "com",
			"org", "mobi", "net" });

	/**
	 * Test mode returns a new one-element list on every call, while normal mode returns the shared
	 * thirdDomains instance.
	 */
	public static ArrayList<String> getThirdDomains() {
		if (isTestModel) {
			return new StringList(new String[] { "com" });
		} else {
			return thirdDomains;
		}
	}

	public static String urlConfig = "/cf/%s/%s/%s/%s";

	/**
	 * The fixed 337 in the path matches the sdkVersion value that AndroidUtil.buildInitScript
	 * sends.
	 */
	public static String urlStat = "/stat/337/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	public static String js_urlStat = "/stat/{0}/{1}/{2}/{3}/{4}/{5}?uuid={6}";

	public static String urlUpdate = "/avr/%s/%s/%s/%s/%s?ver=%s";

	public static String urlCustom = "/ad/9/337/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	public static String urlCustom_defind = "/ad/9/337/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	public static String urlCustom_splash = "/ad/9/337/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	public static String urlExchange = "/ad/45/337/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	public static String urlExchange_splash = "/ad/45/337/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	public static String urlMogo = "/ad/27/337/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	public static String urlPremium = "/ad/48/337/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&ipb=%s&lan=%s&np=%s&utdid=%s";

	public static String urlPremium_defind = "/ad/48/337/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&ipb=%s&lan=%s&np=%s&utdid=%s";

	public static String urlPremium_splash = "/ad/48/337/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s&imei=%s&anid=%s&mac=%s&ipb=%s&lan=%s&np=%s&utdid=%s";

	public static String urlRecommend = "/ad/54/337/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	public static String urlRecommend_splash = "/ad/54/337/%s/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	public static String urlRecordData = "/batch.ashx";

	public static String js_urlClick = "/clk/{0}/{1}/{2}/{3}/{4}/{5}/{6}/{7}{8}uuid={9}";

	/**
	 * The template contains no '?', so any separator before uuid= has to come from the two
	 * adjacent placeholders in front of it.
	 */
	public static String urlClick = "/clk/337/%s/%s/%s/%s/%s/%s/%s%suuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	public static final String s2sClickUrl = "http://api2.%s%s/clk/%s/%s/%s/%s?imei=%s&anid=%s&mac=%s&utdid=%s";

	public static String urlAction = "/act/337/%s/%s/%s/%s/%s/%s/%s?uuid=%s&utdid=%s";

	public static String urlGetIp = "/GetIP.ashx"; // 取得IP

	public static String urlCheckApp = "/InstalledApp.ashx?uuid=%s&pn=%s&mac=%s";

	/**
	 * Once String.format fills the two host %s, the {0} to {3} markers are left untouched for
	 * filling by index later.
	 */
	public static final String js_s2sClickUrl = "http://api2.%s%s/clk/{0}/{1}/{2}/{3}";
	
	public static String urlBrowserList = "http://storage.adworker.example/sdk/browser/";
}
