/*
 * Converts between bytes and standard Base64 text using the A–Z, a–z, 0–9, '+' and '/' alphabet
 * with '=' padding, computing each mapping with arithmetic instead of a lookup table. Decoding
 * first turns every character into its 6-bit value in place, then repacks each four values into
 * three bytes. Encoding packs each three bytes into four 6-bit values, maps them to characters,
 * and finally overwrites the tail with '='.
 */
package com.rentatro.android.encryption;

public class RenrenBase64 {
	/**
	 * Overwrites the caller's array with 6-bit values, so the input can't be reused afterwards;
	 * characters outside the alphabet are left unchanged.
	 */
	public static final byte[] decode(byte[] decodeBytes) {
		// pos starts at -1 for empty input, which decodes to an empty array.
		int pos = decodeBytes.length - 1;
		// 求出原字符串长度
		while (pos >= 0 && decodeBytes[pos] == (byte) '=') {
			pos--;
		}
		// Output length is the unpadded character count minus one per four-character group: "TWE="
		// leaves pos at 2, so 3 - 1 = 2 bytes.
		byte[] result = new byte[pos + 1 - (decodeBytes.length / 4)];
		// 将Base64字符映射为6位值
		for (int i = 0; i < decodeBytes.length; i++) {
			if (decodeBytes[i] == (byte) '=') {
				decodeBytes[i] = (byte) 0;
			} else {
				if (decodeBytes[i] == (byte) '/') {
					decodeBytes[i] = (byte) 63;
				} else if (decodeBytes[i] == (byte) '+') {
					decodeBytes[i] = (byte) 62;
				} else if (decodeBytes[i] >= (byte) '0'
						&& decodeBytes[i] <= (byte) '9') {
					decodeBytes[i] = (byte) ((decodeBytes[i] + 4));
				} else if (decodeBytes[i] >= (byte) 'a'
						&& decodeBytes[i] <= (byte) 'z') {
					decodeBytes[i] = (byte) (decodeBytes[i] - 71);
				} else if (decodeBytes[i] >= (byte) 'A'
						&& decodeBytes[i] <= (byte) 'Z') {
					decodeBytes[i] = (byte) ((decodeBytes[i] - 65));
				}
			}
		}
		int i = 0;
		int src = 0;
		// Handles only complete three-byte groups; a remainder of one or two bytes is written by
		// the tail steps below, which read from the src where this loop stopped.
		for (; i < result.length - 2; i += 3) {
			result[i] = (byte) ((decodeBytes[src] << 2 & 255) | ((decodeBytes[src + 1] >>> 4) & 3));
			result[i + 1] = (byte) ((decodeBytes[src + 1] << 4 & 255) | ((decodeBytes[src + 2] >>> 2) & 15));
			result[i + 2] = (byte) ((decodeBytes[src + 2] << 6 & 255) | (decodeBytes[src + 3] & 63));
			src += 4;
		}
		// 处理末尾不足3字节的部分
		if (i < result.length) {
			result[i] = (byte) (decodeBytes[src] << 2 & 255 | (decodeBytes[src + 1] >>> 4) & 3);
		}
		// i is incremented even when the previous step was skipped, which is harmless because i
		// already equalled result.length in that case.
		if ((++i) < result.length) {
			result[i] = (byte) (decodeBytes[src + 1] << 4 & 255 | (decodeBytes[src + 2] >>> 2) & 0xf);
		}
		return result;
	}

	public static final byte[] decode(String decodeString) {
		if (decodeString == null) {
			return null;
		} else {
			return decode(decodeString.getBytes());
		}
	}

	/**
	 * Uses the platform default charset; a null string throws NullPointerException at getBytes.
	 */
	public static final String encode(String encodeString) {
		return encode(encodeString.getBytes());
	}

	public static final String encode(byte[] originalBytes) {
		if (originalBytes == null) {
			return null;
		} else {
			// Two extra zero bytes let the packing loop read data[i + 1] and data[i + 2] past the
			// input's end; the result length is ceil(n / 3) * 4, e.g. 1 byte gives 3 / 3 * 4 = 4
			// characters.
			byte[] data = new byte[originalBytes.length + 2];
			System.arraycopy(originalBytes, 0, data, 0, originalBytes.length);
			byte[] result = new byte[(data.length / 3) << 2];
			int i = 0;
			for (int j = 0; i < originalBytes.length; j += 4) {
				result[j] = (byte) (data[i] >>> 2 & 0x3F);
				result[(j + 1)] = (byte) ((data[i] << 4 & 0x3F) | (data[(i + 1)] >>> 4 & 0xF));
				result[(j + 2)] = (byte) ((data[(i + 1)] << 2 & 0x3F) | (data[(i + 2)] >>> 6 & 3));
				result[(j + 3)] = (byte) (data[(i + 2)] & 0x3F);
				i += 3;
			}
			for (int k = 0; k < result.length; k++) {
				if (result[k] < 26) {
					result[k] = (byte) (result[k] + 65);
				} else if (result[k] < 52) {
					result[k] = (byte) (result[k] + 97 - 26);
				} else if (result[k] < 62) {
					result[k] = (byte) (result[k] + 48 - 52);
				} else if (result[k] < 63) {
					result[k] = (byte) 43;
				} else {
					result[k] = (byte) 47;
				}
			}
			// 末尾补'='
			for (int k = -1 + result.length; k > (originalBytes.length << 2) / 3; k--) {
				result[k] = (byte) 61;
			}
			return new String(result);
		}

	}
}
