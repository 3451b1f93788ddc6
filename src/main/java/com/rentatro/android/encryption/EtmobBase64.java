package com.rentatro.android.encryption;

import android.util.Base64;

/**
 * Base64 text of bytes; the flags are those of android.util.Base64, which does the work.
 */
public class EtmobBase64 {

	public static String encodeToString(byte[] input, int flags) {
		return Base64.encodeToString(input, flags);
	}
}
