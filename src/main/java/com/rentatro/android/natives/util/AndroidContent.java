/*
 * Holds ad request parameters in static strings that every caller shares. Each setter first clears
 * its field, so empty input or a failed encode leaves it empty rather than stale. Title, URL and
 * joined keywords are stored URL-encoded as UTF-8. Category codes are joined with commas but not
 * encoded.
 */
package com.rentatro.android.natives.util;

import android.text.TextUtils;

import java.net.URLEncoder;

//广告请求参数
public class AndroidContent {
	public static String title = "";
	public static String cat = "";
	public static String url = "";
	public static String keywords = "";

	/**
	 * @param 设置标题
	 */
	public static void setTitle(String title_value) {
		title = "";
		if (!TextUtils.isEmpty(title_value)) {
			try {
				title = URLEncoder.encode(title_value, "utf-8");
			} catch (Exception e) {
				AdsLogger.w(AndroidUtil.ADMOGO,"AndroidContent setTitle error ",e);
			}
		}
	}

	/**
	 * 设置连接
	 * @param url_str
	 */
	public static void setUrl(String url_str) {
		url = "";
		if (!TextUtils.isEmpty(url_str)) {
			try {
				url = URLEncoder.encode(url_str, "utf-8");
			} catch (Exception e) {
				AdsLogger.w(AndroidUtil.ADMOGO,"AndroidContent setUrl error ",e);
			}
		}
	}

	/**
	 * @param 设置关键字
	 */
	public static void setKeywords(String... keyword_value) {
		keywords = "";
		if (keyword_value != null) {
			String[] keywordvalue = keyword_value.clone();
			if (keywordvalue != null && keywordvalue.length > 0) {
				String tmp = "";
				for (int i = 0; i < keywordvalue.length; i++) {
					// The test is on the joined text, not the index, so leading empty values add
					// no comma. For {"a","b"} the text is "a,b", stored encoded as "a%2Cb".
					if (TextUtils.isEmpty(tmp)) {
						tmp = keywordvalue[i];
					} else {
						tmp = tmp + "," + keywordvalue[i];
					}
				}
				try {
					keywords = URLEncoder.encode(tmp, "utf-8");
				} catch (Exception e) {
					AdsLogger.w(AndroidUtil.ADMOGO,"AndroidContent setKeywords error ",e);
				}
			}
		}
	}

	/**
	 * 参数设置为分类类型
	 * @param cat_value
	 */
	public static void setCat(AndroidContentCatType... cat_value) {
		cat = "";
		if(cat_value!=null){
			AndroidContentCatType[] vc=cat_value.clone();
			if(vc!=null&&vc.length>0){
				for(int i=0;i<vc.length;i++){
					if(TextUtils.isEmpty(cat)){
						// Codes are appended as they are, so Book_Horror and Video_Movie give
						// "2,90".
						cat = vc[i].amax_value;
					}else{
						cat = cat+","+vc[i].amax_value;
					}
				}
			}
		}
	}
}
