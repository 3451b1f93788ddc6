package com.rentatro.android.util;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

/**
 * Device and app facts that the SDK sends with its requests, read through Android's APIs.
 * A fact that can't be read (no permission, no SIM) comes back as "" or a neutral default.
 */
public class GetUserInfo {

	private static final String TAG = "GetUserInfo";
	private static final String PREFS = "mogo_user_info";

	private static TelephonyManager telephony(Context c) {
		return (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static boolean isPermission(Context context, String permission) {
		return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** IMEI, or 15 zeros when the device does not tell it. */
	public static String getImei(Context context) {
		String imei = null;
		try {
			if (isPermission(context, Manifest.permission.READ_PHONE_STATE)) {
				imei = telephony(context).getDeviceId();
			}
		} catch (Exception e) {
			L.w(TAG, "getImei", e);
		}
		return empty(imei) ? "000000000000000" : imei;
	}

	/** IMSI, or 15 zeros (callers take its first 5 digits). */
	public static String getImsi(Context context) {
		String imsi = null;
		try {
			if (isPermission(context, Manifest.permission.READ_PHONE_STATE)) {
				imsi = telephony(context).getSubscriberId();
			}
		} catch (Exception e) {
			L.w(TAG, "getImsi", e);
		}
		return empty(imsi) || imsi.length() < 5 ? "000000000000000" : imsi;
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** Wi-Fi MAC address with colons, or "". */
	public static String getIDByMAC(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
			L.w(TAG, "getIDByMAC", e);
		}
		return "";
	}

	/** A random id made once per installation and kept in the app's preferences. */
	public static String getUtdid(Context context) {
		return storedId(context, "utdid");
	}

	/** The device id sent as uuid: the IMEI where the device tells it, else a kept random id. */
	public static String getDeviceID(Context context) {
		String imei = getImei(context);
		return imei.matches("0+") ? storedId(context, "uuid") : imei;
	}

	private static synchronized String storedId(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = sp.getString(key, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(key, id).commit();
		}
		return id;
	}

	public static String getLmMobUID(Context context) {
		return getDeviceID(context);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getApplicationName(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
			return String.valueOf(pm.getApplicationLabel(ai));
		} catch (Exception e) {
			return "";
		}
	}

	public static String getVersionName(Context context) {
		PackageInfo pi = packageInfo(context);
		return pi == null || pi.versionName == null ? "" : pi.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo pi = packageInfo(context);
		return pi == null ? 0 : pi.versionCode;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	private static NetworkInfo activeNetwork(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm == null ? null : cm.getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}

	/** "2" on Wi-Fi, "1" on a mobile network, "0" without a connection. */
	public static String getNetworkType(Context context) {
		NetworkInfo ni = activeNetwork(context);
		if (ni == null || !ni.isConnected()) {
			return "0";
		}
		return ni.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
	}

	/** "wifi", "2g", "3g", "4g" or "unknown". */
	public static String getS2sNetworkType(Context context) {
		NetworkInfo ni = activeNetwork(context);
		if (ni == null || !ni.isConnected()) {
			return "unknown";
		}
		if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		switch (ni.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2g";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4g";
		default:
			return "3g";
		}
	}

	/** 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 0 unknown. */
	public static String getPremiumNetworkType(Context context) {
		String t = getS2sNetworkType(context);
		return "wifi".equals(t) ? "1" : "2g".equals(t) ? "2" : "3g".equals(t) ? "3" : "4g".equals(t) ? "4" : "0";
	}

	/** 1 phone, 2 tablet. */
	public static String getPremiumDeviceType(Context context) {
		return isTabletDevice(context) ? "2" : "1";
	}

	public static boolean isTabletDevice(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** Configuration.orientation: 1 portrait, 2 landscape. */
	public static int getScreenOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	/** "width*height" in pixels. */
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** Total memory in kB. */
	public static String getMemoryInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return String.valueOf(mi.totalMem / 1024);
	}

	public static String getUserAgent(Context context) {
		try {
			return WebSettings.getDefaultUserAgent(context);
		} catch (Exception e) {
			String ua = System.getProperty("http.agent");
			return ua == null ? "" : ua;
		}
	}

	/** The SIM operator code (MCC+MNC), or "". */
	public static String getOperators(Context context) {
		try {
			String op = telephony(context).getSimOperator();
			return op == null ? "" : op;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getProvidersName(Context context) {
		try {
			String name = telephony(context).getNetworkOperatorName();
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMccInfo(Context context) {
		String op = networkOperator(context);
		return op.length() >= 3 ? op.substring(0, 3) : "";
	}

	public static String getMncInfo(Context context) {
		String op = networkOperator(context);
		return op.length() > 3 ? op.substring(3) : "";
	}

	private static String networkOperator(Context context) {
		try {
			String op = telephony(context).getNetworkOperator();
			return op == null ? "" : op;
		} catch (Exception e) {
			return "";
		}
	}

	private static CellLocation cellLocation(Context context) {
		try {
			if (isPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				return telephony(context).getCellLocation();
			}
		} catch (Exception e) {
			L.w(TAG, "cellLocation", e);
		}
		return null;
	}

	public static String getLac(Context context) {
		CellLocation cl = cellLocation(context);
		return cl instanceof GsmCellLocation ? String.valueOf(((GsmCellLocation) cl).getLac()) : "";
	}

	public static String getCell(Context context) {
		CellLocation cl = cellLocation(context);
		return cl instanceof GsmCellLocation ? String.valueOf(((GsmCellLocation) cl).getCid()) : "";
	}

	/** The Wi-Fi networks in sight as "ssid,bssid,level" joined with ";". */
	public static String getConnectWifis(Context context) {
		StringBuilder sb = new StringBuilder();
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			List<ScanResult> list = wm == null ? null : wm.getScanResults();
			if (list != null) {
				for (ScanResult r : list) {
					if (sb.length() > 0) {
						sb.append(';');
					}
					sb.append(r.SSID).append(',').append(r.BSSID).append(',').append(r.level);
				}
			}
		} catch (Exception e) {
			L.w(TAG, "getConnectWifis", e);
		}
		return sb.toString();
	}

	/** "latitude longitude" from the last GPS or network fix, or "". */
	public static String getLocationFromGPSOrNET(Activity activity) {
		try {
			if (isPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
					|| isPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
				Location loc = isPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
						? lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
				if (loc == null) {
					loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				if (loc != null) {
					return loc.getLatitude() + " " + loc.getLongitude();
				}
			}
		} catch (Exception e) {
			L.w(TAG, "getLocationFromGPSOrNET", e);
		}
		return "";
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getPremiumLanguage() {
		return getLanguage();
	}

	/** e.g. "zh_CN". */
	public static String getLanguageCountry() {
		Locale l = Locale.getDefault();
		return l.getLanguage() + "_" + l.getCountry();
	}

	/** The first non-loopback IPv4 address, or "". */
	public static String getIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
				for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress a = addrs.nextElement();
					if (!a.isLoopbackAddress() && a.getAddress().length == 4) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			L.w(TAG, "getIpAddress", e);
		}
		return "";
	}

	public static boolean IsCanUseSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** External storage root (callers append "/..."), or "". */
	public static String getSDcardPath() {
		File dir = Environment.getExternalStorageDirectory();
		return IsCanUseSdCard() && dir != null ? dir.getAbsolutePath() : "";
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}
}
