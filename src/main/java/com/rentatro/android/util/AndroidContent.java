package com.rentatro.android.util;

import android.text.TextUtils;

/**
 * 内容参数
 * 
 */
public class AndroidContent {
	public static String title = "";
	public static String cat = "";
	public static String url = "";
	public static String keywords = "";

	/**
	 * 内容参数 <br>
	 * AndroidContent.title=""; <br>
	 * AndroidContent.cat=""; <br>
	 * AndroidContent.url=""; <br>
	 * AndroidContent.keywords=""; <br>
	 * 
	 */
	public static void setCat(AndroidContentCatType... categary) {
		cat = "";
		if (null == categary) {
			return;
		}
		AndroidContentCatType[] tempCategary = categary.clone();

		if (null == tempCategary || tempCategary.length < 1) {
			return;
		}
		for (int i = 0; i < tempCategary.length; i++) {
			if (TextUtils.isEmpty(cat)) {
				cat = tempCategary[i].amax_value;
			} else {
				cat = cat + "," + tempCategary[i].amax_value;
			}
		}

	}

	/**
	 * 内容参数 <br>
	 * AndroidContent.title=""; <br>
	 * AndroidContent.cat=""; <br>
	 * AndroidContent.url=""; <br>
	 * AndroidContent.keywords=""; <br>
	 * 
	 * @param keyword
	 *            多项，如： setKeywords("键盘","电话","手机"); 只须覆盖一次。本数据全局使用。
	 */
	public static void setKeywords(String... keyword) {
		keywords = "";
		if (null == keyword) {
			return;
		}
		String[] key = keyword.clone();

		if (null == key || key.length < 1) {
			return;
		}
		for (int i = 0; i < key.length; i++) {
			if (TextUtils.isEmpty(keywords)) {
				keywords = key[i];
			} else {
				keywords = keywords + "," + key[i];
			}
		}
	}

	/**
	 * 内容参数 <br>
	 * AndroidContent.title=""; <br>
	 * AndroidContent.cat=""; <br>
	 * AndroidContent.url=""; <br>
	 * AndroidContent.keywords=""; <br>
	 * 
	 * @param contentTitle
	 */
	public static void setTitle(String contentTitle) {
		title = "";
		if (!TextUtils.isEmpty(contentTitle)) {
			title = contentTitle;
		}
	}

	/**
	 * 内容参数 <br>
	 * AndroidContent.title=""; <br>
	 * AndroidContent.cat=""; <br>
	 * AndroidContent.url=""; <br>
	 * AndroidContent.keywords=""; <br>
	 * 
	 * @param contentUrl
	 */
	public static void setUrl(String contentUrl) {
		url = "";
		if (!TextUtils.isEmpty(contentUrl)) {
			url = contentUrl;
		}
	}
}
