/*
 * Maps a numeric platform type to a PlatformInfo that holds a platform kind and the adapter class
 * names to load, and also offers an emulator check. Type 2000 is handled first. The switch then
 * gives some types the public API adapter, some an SDK adapter class, and a few kind 3 with no
 * class. Any unlisted type returns the PlatformInfo with whatever its constructor sets.
 */
package com.rentatro.android.natives.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.rentatro.android.natives.model.PlatformInfo;

public class AndroidUtilTool {

	/**
	 * 获取平台信息
	 * 
	 * @param type
	 * @return
	 */
	public static PlatformInfo getPlatformInfo(int type) {
		AdsLogger.i(AndroidUtil.ADMOGO, "getPlatformInfo type:" + type);
		PlatformInfo info = new PlatformInfo();
		// Across the shown cases the kind matches the filled field: 1 comes with an API adapter
		// class, 0 with an SDK adapter class, and 3 with neither.
		if (type == 2000) {
			info.nativePlatformType = 1;
			info.nativeApiAdapterClass = "com.rentatro.android.natives.adapters.api.AndroidNativeS2sAdapter";
			info.nativeSdkAdapterClass = "";
		} else {
			switch (type) {
			case 9:
				info.nativePlatformType = 1;
				info.nativeApiAdapterClass = "com.rentatro.android.natives.adapters.api.AndroidNativePublicAdapter";
				info.nativeSdkAdapterClass = "";
				break;
			case 54:
				info.nativePlatformType = 1;
				info.nativeApiAdapterClass = "com.rentatro.android.natives.adapters.api.AndroidNativePublicAdapter";
				info.nativeSdkAdapterClass = "";
				break;
			case 48:
				info.nativePlatformType = 1;
				info.nativeApiAdapterClass = "com.rentatro.android.natives.adapters.api.AndroidNativePublicAdapter";
				info.nativeSdkAdapterClass = "";
				break;
			case 45:
				info.nativePlatformType = 1;
				info.nativeApiAdapterClass = "com.rentatro.android.natives.adapters.api.AndroidNativePublicAdapter";
				info.nativeSdkAdapterClass = "";
				break;

			case 81:
				info.nativePlatformType = 3;
				info.nativeApiAdapterClass = "";
				info.nativeSdkAdapterClass = "";
				break;
			case 82:
				info.nativePlatformType = 3;
				info.nativeApiAdapterClass = "";
				info.nativeSdkAdapterClass = "";
				break;
				// Case order in a switch has no effect; this case maps like the other SDK-adapter
				// cases.
				case 107:
					info.nativePlatformType = 0;
					info.nativeApiAdapterClass = "";
					info.nativeSdkAdapterClass = "com.rentatro.android.natives.adapters.sdk.GuangDianTongAdapter";
					break;
			case 83:
				info.nativePlatformType = 3;
				info.nativeApiAdapterClass = "";
				info.nativeSdkAdapterClass = "";
				break;
			case 55:
				info.nativePlatformType = 0;
				info.nativeApiAdapterClass = "";
				info.nativeSdkAdapterClass = "com.rentatro.android.natives.adapters.sdk.AlimamaAdapter";
				break;
			case 33:
				info.nativePlatformType = 0;
				info.nativeApiAdapterClass = "";
				info.nativeSdkAdapterClass = "com.rentatro.android.natives.adapters.sdk.AdwoAdapter";
				break;
			case 31:
				info.nativePlatformType = 0;
				info.nativeApiAdapterClass = "";
				info.nativeSdkAdapterClass = "com.rentatro.android.natives.adapters.sdk.MobiSageAdapter";
				break;
			case 18:
				info.nativePlatformType = 0;
				info.nativeApiAdapterClass = "";
				info.nativeSdkAdapterClass = "com.rentatro.android.natives.adapters.sdk.InmobiAdapter";
				break;
			}
		}
		return info;
	}

	public static boolean isEmulator(Context context) {
		boolean result = false;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Reading the device ID can throw without phone-state permission. Any exception is
			// caught and reported as not an emulator.
			String si = tm.getDeviceId();
			// A null device ID falls through to the model check rather than failing here.
			if (si != null && si.equals("000000000000000")) {
				result = true;
			} else {
				// Only the exact model strings sdk or google_sdk count as an emulator here.
				result = Build.MODEL.equals("sdk")
						|| Build.MODEL.equals("google_sdk");
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
}
