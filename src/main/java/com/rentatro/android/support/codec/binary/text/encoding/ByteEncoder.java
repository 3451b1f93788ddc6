package com.rentatro.android.support.codec.binary.text.encoding;

import android.util.Base64;

/**
 * Encodes bytes as Base64 text; the flags are those of android.util.Base64 (2 = NO_WRAP).
 */
public class ByteEncoder {

	public static String encode(byte[] input, int flags) {
		return Base64.encodeToString(input, flags);
	}
}
