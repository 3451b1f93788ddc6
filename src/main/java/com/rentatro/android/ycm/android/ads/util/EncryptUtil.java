/*
 * Routes encrypt and decrypt through DEFAULT_ENCRYPT_TYPE, and only AES reaches AESUtil's
 * default-key overloads.
 */
package com.rentatro.android.ycm.android.ads.util;

/**
 * 加解密工具类
 */
public class EncryptUtil {
	/**
	 * 默认的加密类型
	 */
	private static EncryptType DEFAULT_ENCRYPT_TYPE = EncryptType.AES;
	
	public static byte[] decrypt(byte[] data) {
		byte[] res = null;
		// AZIP has no case and falls to default, so it yields null, as any AES failure does.
		switch (DEFAULT_ENCRYPT_TYPE) {
		case AES:
			res = AESUtil.decrypt(data);
			break;

		default:
			break;
		}
		return res;
	}
	
	public static byte[] encrypt(byte[] data) {
		byte[] res = null;
		switch (DEFAULT_ENCRYPT_TYPE) {
		case AES:
			res = AESUtil.encrypt(data);
			break;

		default:
			break;
		}
		return res;
	}
	
	/**
	 * 加解密类型
	 */
	public enum EncryptType {
		AZIP,

		/**AES加密方式*/
		AES
	}
}
