/*
 * AES utility with string and byte-array entry points that run a single-call AES/ECB/PKCS7Padding
 * cipher and convert results to and from uppercase hex. Every public encrypt and decrypt path
 * catches any failure, prints the stack trace and returns null, so callers must check for null.
 * The no-key overloads use the bytes of DEFAULTSEED_STRING as the key.
 */
package com.rentatro.android.ycm.android.ads.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

	public static final String TAG = "AESUtils";
	/**
	 * Its getBytes() result is the key for the one-argument overloads; AES accepts only 16, 24 or
	 * 32 bytes, otherwise init fails and null comes back.
	 */
	private static final String DEFAULTSEED_STRING = "REPLACE_WITH_32_CHAR_AES_KEY_000";

    private static void appendHex(StringBuffer sb, byte b) {
		// The 0x0f mask undoes sign extension: for byte 0xFF, b >> 4 is -1, and -1 & 0x0f is 15,
		// giving "FF".
		sb.append("0123456789ABCDEF".charAt((b >> 4) & 0x0f)).append(
				"0123456789ABCDEF".charAt(b & 0x0f));
	}

	public static String decrypt(String seed, String cleartext) {
		String result = null;
		try {
			byte[] rawKey = seed.getBytes();
			// The second argument is hex ciphertext; a non-hex pair throws NumberFormatException,
			// which the catch turns into null.
			byte[] enc = toByte(cleartext);
			byte[] result0 = decrypt(rawKey, enc);
			// If the inner decrypt returned null this throws, and the catch yields null.
			result = new String(result0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] decrypt(byte[] encrypted) {
		return decrypt(DEFAULTSEED_STRING.getBytes(), encrypted);
	}

	public static byte[] decrypt(byte[] rawKey, byte[] encrypted) {
		byte[] result = null;
		try {
			byte[] raw = getRawKey(rawKey);
			result = doDecrypt(raw, encrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static byte[] doDecrypt(byte[] raw, byte[] encrypted)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// ECB encrypts each 16-byte block on its own with no IV, so only the key is needed; a
		// wrong key usually ends in BadPaddingException.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	private static byte[] doEncrypt(byte[] raw, byte[] clear)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		// Padding always adds 1 to 16 bytes: 5 input bytes give 16, and 16 give 32.
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	public static String encrypt(String seed, String cleartext) {
		byte[] rawKey = seed.getBytes();
		byte[] result0 = cleartext.getBytes();
		byte[] result = encrypt(rawKey, result0);
		if (result == null)
			return null;
		return toHex(result);
	}

	public static byte[] encrypt(byte[] encrypted) {
		return encrypt(DEFAULTSEED_STRING.getBytes(), encrypted);
	}

	public static byte[] encrypt(byte[] rawKey, byte[] encrypted) {
		byte[] result = null;
		try {
			byte[] raw = getRawKey(rawKey);
			result = doEncrypt(raw, encrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String fromHex(String hex) {
		return new String(toByte(hex));
	}

	private static byte[] getRawKey(byte[] seed) {
		return seed;
	}

	public static byte[] toByte(String hexString) {
		// An odd trailing character is dropped; "0aFF" gives {0x0A, -1} because valueOf yields 255
		// and byteValue wraps it.
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
					16).byteValue();
		return result;
	}

	public static String toHex(String txt) {
		return toHex(txt.getBytes());
	}

	public static String toHex(byte[] buf) {
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}
	
}
