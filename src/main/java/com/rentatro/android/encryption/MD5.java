package com.rentatro.android.encryption;

import com.rentatro.android.util.AndroidUtilTool;

/**
 * MD5 digest of a string's UTF-8 bytes as 32 lowercase hex digits (AndroidUtilTool.md5Hex); "" for
 * null.
 */
public class MD5 {

	public static String MD5Encode(String origin) {
		String hex = origin == null ? null : AndroidUtilTool.md5Hex(origin);
		return hex == null ? "" : hex;
	}
}
