package com.rentatro.android.natives.util;

/**
 * Device and app facts for the native-ad module: those of the SDK's
 * com.rentatro.android.util.GetUserInfo, plus the one member only this module calls.
 */
public class GetUserInfo extends com.rentatro.android.util.GetUserInfo {

	/**
	 * Called by AudienceSender, which ignores the result. The name is hidden from the reader, so
	 * no work is read into it: it gathers nothing and returns "".
	 */
	public static String GetxCxPxUxIxnxfxox() {
		return "";
	}
}
