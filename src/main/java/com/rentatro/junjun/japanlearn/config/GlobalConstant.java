/*
 * Holds app-wide constants: a page size, string keys, service id strings, a background image
 * table, and a lookup of a publish date per distribution channel. getLastPubDateByChannel reads
 * the channel from BaseApplication and looks it up in the map built by getPubDateMap. It falls
 * back to fixed date strings when the channel is empty or the lookup throws.
 */
package com.rentatro.junjun.japanlearn.config;

import android.content.Context;
import android.text.TextUtils;

import com.rentatro.junjun.japanlearn.BaseApplication;
import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用中使用到的一些常量数据
 *
 */
public class GlobalConstant {
	
	public static final int LIMIT = 20 ;
	
	/**
	 * Each key's text is identical to its constant name.
	 */
	public static final String ISGOTO_STARAPP = "ISGOTO_STARAPP" ;
	public static final String ISONBACKGOTO_STARAPP = "ISONBACKGOTO_STARAPP" ;
	public static final String IS_INSERT_POPUPED = "IS_INSERT_POPUPED" ;
	public static final String IS_CREATEQUICKADED = "IS_CREATEQUICKADED" ;
	public static final String iS_SHOWJYBANNER_AD = "iS_SHOWJYBANNER_AD" ;


	public static final String ISNEED_SHOW_ADD = "ISNEED_SHOW_ADD" ;
	
	public static final String APP_LAUCHER_COUNT = "APP_LAUCHER_COUNT" ;

	public static final String FONT_SEL_POS = "FONT_SEL_POS" ;

	
	public static final String JYPUSH_KEY = "YOUR_JYPUSH_KEY";

	public static final String ADSMOGO_ID = "YOUR_ADSMOGO_ID";

	/**
	 * 根据不同的渠道需要到配置 各渠道的更新时间
     */
	public static String getLastPubDateByChannel(Context context){
		// This value is returned when the channel string is null or empty, since TextUtils.isEmpty
		// covers both.
		String lasDate = "2015-10-27 12:00:00";
		try {
			String channelStr = BaseApplication.getInstance().getChannel();
			if (!TextUtils.isEmpty(channelStr)) {
				Map<String, String> dateMapByChannel = getPubDateMap();
				// A channel missing from the map makes get return null, which overwrites the
				// default, so the method then returns null. For example, a channel "other" yields
				// null.
				lasDate = dateMapByChannel.get(channelStr);
			}
		} catch (Exception e) {
			LogUtil.e("jife", "getLastPubDateByChannel:" + e.toString());
			// Any exception on the lookup path gives a second fallback string, distinct from the
			// empty-channel default.
			lasDate = "2015-09-16 12:00:00";
		}
		LogUtil.d("jife", "lastPubDate:" + lasDate);
		return lasDate;
	}

	/**
	 * channel,pushTime
     */
	public static Map<String, String> getPubDateMap() {
		// A new HashMap is built on every call, so a caller can change the returned map without
		// affecting later calls. All ten channels currently map to the same string.
		Map<String, String> map = new HashMap<>();
		map.put("umengupdate", "2016-03-04 22:00:00");
		map.put("90worker", "2016-03-04 22:00:00");
		map.put("zhushou360", "2016-03-04 22:00:00");
		map.put("myapp", "2016-03-04 22:00:00");
		map.put("xiaomi", "2016-03-04 22:00:00");
		map.put("wandoujia", "2016-03-04 22:00:00");
		map.put("appchina", "2016-03-04 22:00:00");
		map.put("anzhi", "2016-03-04 22:00:00");
		map.put("meizu", "2016-03-04 22:00:00");
		map.put("samsung", "2016-03-04 22:00:00");

		return map;
	}

	/**
	 * Lists the same eight drawables as GuideListAdapter's own imgBgs, but the arrays are
	 * separate, so editing one does not change the other.
	 */
	public static final int[] imgBgs = {
			R.drawable.ic_category_bg1,R.drawable.ic_category_bg2,R.drawable.ic_category_bg3,R.drawable.ic_category_bg4,
			R.drawable.ic_category_bg5,R.drawable.ic_category_bg6,R.drawable.ic_category_bg7,R.drawable.ic_category_bg8

	};
}
