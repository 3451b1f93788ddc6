/*
 * Holds shared-preference key names, a mutable static access token, static share-content maps and
 * a seconds clock.
 */
package com.rentatro.android.ycm.android.ads.util;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Constant {

	public final static String SP_NAME_ACCESSTOKEN = "spnameaccesstoken";
	public final static String SP_TRACK_LEFT = "sptrackleft";
	/**
	 * Same string as SP_NAME_ACCESSTOKEN, so both names refer to one key.
	 */
	public final static String SP_ACCESSTOKEN = "spnameaccesstoken";
	public static String ACCESS_TOKEN = "";
    public static final String SP_SHARE_ITEM = "spshareitem";
    
	// Current time in whole seconds since the epoch
	public static long GetUnixTime() {
		// Integer division truncates, so 1,234,999 ms gives 1,234 s.
		return new Date().getTime() / 1000L;
	}
	public static List<HashMap<String, Object>> snsMap = null;
	public static HashMap<String, Object> snsCustomContent = null;
	public static HashMap<String, Object> snsContent = null;
}
