/*
 * Provides static helpers for an ad library. The largest part is an hourly visit marker kept in
 * two places: a SharedPreferences entry and one empty file under external storage.
 * checkAndUpdateMark reads the preference mark and falls back to checkSdcardMark when the
 * preference is empty. Both compare the stored "prefix Delimiter yyMMddHH" stamp with
 * getHourStamp, and both rewrite the file through writeMarkFile, so the preference value and the
 * file name stay equal. The remaining members are separate helpers: MD5 hex digests, starting
 * UpdateService, a table from platform codes to adapter class names, emulator detection, asset
 * streams and APK package lookup.
 */
package com.rentatro.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.controller.service.UpdateService;
import com.rentatro.android.model.RationTypeInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Every member is static and the class declares no fields, so the only state these helpers share
 * lives in SharedPreferences files and in directories on external storage.
 */
public class AndroidUtilTool {

	static {
		new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/.Syztem/");
	}

	/**
	 * Returns 1 for a first or reset mark, 2 when the day has moved forward, 3 when the hour has
	 * moved forward within the same day, and 0 when the stored stamp equals the current hour. The
	 * method is synchronized on the class, so two threads cannot both read the old mark and then
	 * both report a new day or hour.
	 */
	public static synchronized int checkAndUpdateMark(Context context, String templateName) {
		String packageName = GetUserInfo.getPackageName(context);
		String deviceID = GetUserInfo.getIDByMAC(context);
		// Colons are stripped because the ID becomes part of a preferences file name and of a
		// directory name under external storage. Example: package "p", template "t" and ID "aa:bb"
		// give prefKey "ptaabb".
		deviceID = deviceID.replaceAll(":", "");
		String prefKey = packageName + templateName + deviceID;
		int result = 1;// 2表示出现新的一天，3表示新的一小时
		// The preferences file is named after prefKey, so each package, template and device
		// combination keeps its own "mark" entry.
		SharedPreferences pref = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// An empty default means this preferences file has never stored a mark, so the
		// external-storage copy is consulted instead.
		String mark = pref.getString("mark", "");
		if (TextUtils.isEmpty(mark)) {
			// 记录marker
			result = checkSdcardMark(prefKey, editor);
		} else {
			// split takes a regular expression, and the literal word "Delimiter" works as one. The
			// stored mark must contain it followed by the stamp, or mrk[1] does not exist. mrk[0]
			// is carried unchanged into every rewritten mark.
			String[] mrk = mark.split("Delimiter");
			// 取出时间戳，时间戳是年月日小时
			String timeStamp = mrk[1];
			// For an eight-digit yyMMddHH stamp, the first six digits parse as the day and the
			// last two as the hour. Example: a stamp ending in "09" gives markHour 9. Comparing
			// yyMMdd as an integer follows calendar order within one century.
			int markDay = Integer.parseInt(timeStamp.substring(0, timeStamp.length() - 2));
			int markHour = Integer.parseInt(timeStamp.substring(timeStamp.length() - 2, timeStamp.length()));
			String currentStamp = getHourStamp();
			int currentDay = Integer.parseInt(currentStamp.substring(0, currentStamp.length() - 2));
			int currentHour = Integer.parseInt(currentStamp.substring(currentStamp.length() - 2, currentStamp.length()));
			// The current day is earlier than the stored day, which happens when the clock moved
			// backwards. The mark is reset to now and counted as a plain 1, not as a new day.
			if (currentDay < markDay) {
				String hourStamp = mrk[0] + "Delimiter" + currentStamp;
				editor.putString("mark", hourStamp);
				editor.commit();
				// Each branch that changes the preference also rewrites the external-storage file,
				// so checkSdcardMark would read the same value after the preferences are cleared.
				writeMarkFile(prefKey, hourStamp);
				result = 1;
			} else if (currentDay > markDay) {
				String hourStamp = mrk[0] + "Delimiter" + currentStamp;
				editor.putString("mark", hourStamp);
				editor.commit();
				writeMarkFile(prefKey, hourStamp);
				// The value 2 is returned whenever the day moves forward, whatever the hours are.
				// Example: stored hour 23, current hour 0 on the next day gives 2, not 3.
				result = 2;
			} else {
				// The day is unchanged, so only the two-digit hour decides between a new hour and
				// no change.
				if (currentHour > markHour) {
					String hourStamp = mrk[0] + "Delimiter" + currentStamp;
					editor.putString("mark", hourStamp);
					editor.commit();
					writeMarkFile(prefKey, hourStamp);
					result = 3;
				} else {
					// The full eight-digit stamps fit easily in an int. Equal values mean the same
					// hour. The file is written again with the unchanged mark, which restores it
					// if it was removed from external storage.
					if (Integer.parseInt(mrk[1]) == Integer.parseInt(currentStamp)) {
						writeMarkFile(prefKey, mark);
						result = 0;
					} else {
						// The current hour is earlier than the stored hour on the same day.
						// Nothing is written, so the stored mark stays ahead and later calls keep
						// returning 1 until the clock passes it.
						result = 1;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 记录sdcard中的mark
	 * 
	 * @param prefKey
	 * @param editor
	 * @return
	 */
	private static int checkSdcardMark(String prefKey, SharedPreferences.Editor editor) {
		// This 1 is also the result when no external storage path is available, because that
		// branch never assigns result.
		int result = 1;
		String sDcardPath = null;
		// An empty path sends control to the final else, where the mark is kept only in
		// preferences.
		sDcardPath = GetUserInfo.getSDcardPath();
		if (!TextUtils.isEmpty(sDcardPath)) {
			String mainDir = sDcardPath + "/MOGO_AUDIANCE";
			File mainFile = new File(mainDir);
			// With no main directory there can be no earlier marker file, so this is treated as a
			// first visit.
			if (mainFile.exists() == false) {// 创建MOGO_AUDIANCE目录
				// mkdir creates one level only, so the main directory must exist before the
				// package directory can be created inside it.
				mainFile.mkdir();
				// 创建package目录
				String packageMarkDirStr = mainDir + "/" + prefKey;
				File packageMarkDir = new File(packageMarkDirStr);
				packageMarkDir.mkdir();
				// 创建mark文件
				String markeFilePath = packageMarkDirStr + "/" + prefKey + "Delimiter" + getHourStamp();
				File markeFile = new File(markeFilePath);
				try {
					markeFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				editor.putString("mark", prefKey + "Delimiter" + getHourStamp());
				editor.commit();
				result = 1;
			} else {
				// The main directory already exists, possibly created for another prefKey, so only
				// this key's subdirectory is checked.
				String packageMarkDirPath = mainDir + "/" + prefKey;
				File packageMarkDir = new File(packageMarkDirPath);
				// A missing package directory is handled like the first-visit case: create it,
				// write one marker file and return 1.
				if (packageMarkDir.exists() == false) {
					packageMarkDir.mkdir();
					// 创建mark文件
					String markeFilePath = packageMarkDirPath + "/" + prefKey + "Delimiter" + getHourStamp();
					File markeFile = new File(markeFilePath);
					try {
						markeFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					editor.putString("mark", prefKey + "Delimiter" + getHourStamp());
					editor.commit();
					result = 1;
				} else {
					// The package directory holds the only record of an earlier mark. Its single
					// file name is read back as the mark.
					File[] markFiles = packageMarkDir.listFiles();
					// An empty directory has no previous stamp. A fresh mark is written to both
					// stores and the call counts as a first visit.
					if (markFiles.length == 0) {
						String hourStamp = prefKey + "Delimiter" + getHourStamp();
						editor.putString("mark", hourStamp);
						editor.commit();
						writeMarkFile(prefKey, hourStamp);
						result = 1;
					} else if (markFiles.length > 1) {
						String hourStamp = prefKey + "Delimiter" + getHourStamp();
						editor.putString("mark", hourStamp);
						editor.commit();
						writeMarkFile(prefKey, hourStamp);
						result = 1;
					} else {
						// 取文件名
						String mrk = markFiles[0].getName();
						String[] tempMrk = mrk.split("Delimiter");
						// 取出时间戳，时间戳是年月日小时
						String timeStamp1 = tempMrk[1];
						// This is the same day and hour split as in checkAndUpdateMark, applied to
						// the stamp taken from the file name.
						int markDay = Integer.parseInt(timeStamp1.substring(0, timeStamp1.length() - 2));
						int markHour = Integer.parseInt(timeStamp1.substring(timeStamp1.length() - 2, timeStamp1.length()));
						String currentStamp = getHourStamp();
						int currentDay = Integer.parseInt(currentStamp.substring(0, currentStamp.length() - 2));
						int currentHour = Integer.parseInt(currentStamp.substring(currentStamp.length() - 2, currentStamp.length()));
						// This decision table matches checkAndUpdateMark: an earlier day resets to
						// 1, a later day gives 2, and a later hour on the same day gives 3. Each
						// of these writes both stores.
						if (currentDay < markDay) {
							String hourStamp = tempMrk[0] + "Delimiter" + currentStamp;
							editor.putString("mark", hourStamp);
							editor.commit();
							writeMarkFile(prefKey, hourStamp);
							result = 1;
						} else if (currentDay > markDay) {
							String hourStamp = tempMrk[0] + "Delimiter" + currentStamp;
							editor.putString("mark", hourStamp);
							editor.commit();
							writeMarkFile(prefKey, hourStamp);
							result = 2;
						} else {
							if (currentHour > markHour) {
								String hourStamp = tempMrk[0] + "Delimiter" + currentStamp;
								editor.putString("mark", hourStamp);
								editor.commit();
								writeMarkFile(prefKey, hourStamp);
								result = 3;
							} else {
								// For the same hour, the file name is copied into preferences, so
								// the next call takes the faster preference path. The file is left
								// as it is.
								if (Integer.parseInt(tempMrk[1]) == Integer.parseInt(currentStamp)) {
									editor.putString("mark", mrk);
									editor.commit();
									result = 0;
								} else {
									// The file's hour is later than the current hour on the same
									// day. Neither store is written, so preferences stay empty and
									// the next call reads the file again.
									result = 1;
								}
							}
						}
					}
				}
			}
		} else {
			// Without external storage the mark lives only in preferences, and the method returns
			// the initial 1.
			editor.putString("mark", prefKey + "Delimiter" + getHourStamp());
			editor.commit();
		}
		return result;
	}

	// 当前时间戳，格式为年月日小时(yyMMddHH)
	private static String getHourStamp() {
		// A new formatter is built on each call because SimpleDateFormat keeps mutable parsing
		// state. It uses the default time zone and locale, so the stamp follows the device's local
		// clock.
		return new SimpleDateFormat("yyMMddHH").format(new Date());
	}

	/**
	 * Returns the 32-character lowercase hex MD5 of the text's UTF-8 bytes, or null when MD5 or
	 * UTF-8 is unavailable. A null text throws at getBytes.
	 */
	public static String md5Hex(String text) {
		String result = null;
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			// UTF-8 is named explicitly so that the same text gives the same digest on every
			// device, whatever its default charset.
			md.update(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// A missing algorithm returns null quietly. The encoding failure below also returns
			// null but prints a stack trace.
			return result;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return result;
		}
		byte[] bt = md.digest();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bt.length; i++) {

			// Masking with 0xFF turns a signed byte into 0 to 255. Values below 16 print as one
			// digit and get a leading "0". Example: byte 10 gives "a", padded to "0a", and byte -1
			// gives "ff".
			if (Integer.toHexString(0xFF & bt[i]).length() == 1) {
				sb.append("0").append(Integer.toHexString(0xFF & bt[i]));
			} else {
				sb.append(Integer.toHexString(0xFF & bt[i]));
			}
		}
		result = sb.toString();
		return result;
	}

	/**
	 * 更新服务下载任务
	 * @param fromInt
	 * @param fromLink
	 * @param title
	 * @param context
	 * @param packageName
	 * @param iurl
	 * @param rurl
	 * @param durl
	 * @param windows
	 */
	public static void startUpdateService(final int fromInt, final String fromLink,
			final String title, final Context context, final String packageName, String iurl,
			String rurl, String durl, List<String> windows) {

		// Without a context, neither the package lookup nor the toast is possible, so the request
		// is dropped.
		if (context == null) {
			return;
		}
		// This intent is used only to ask the package manager whether UpdateService is declared.
		// The intent that is started is built separately below.
		Intent i = new Intent(context, UpdateService.class);

		// resolveService returns null when the service is not declared for this package. In that
		// case the work goes to AdsHelper.openUrl and no link check is made.
		if (context.getPackageManager().resolveService(i, 0) == null) {
			// 如果没找到service
			AdsHelper.openUrl(context, windows, fromLink);
		} else {
			// 判断fromLink是否为null
			if (fromLink == null || fromLink.equals("")) {
				// An empty or null link stops the request here. The user sees the title in a short
				// toast and no service is started.
				Toast.makeText(context, "\"" + title + "\"下载地址存在异常", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(context, UpdateService.class);
			// fromInt travels under the key "promptInstall", and the title and link use the keys
			// "mogo_title" and "mogo_link". The service must read these exact names.
			intent.putExtra("promptInstall", fromInt);
			intent.putExtra("mogo_title", title);
			intent.putExtra("mogo_link", fromLink);
			// The four optional extras are added together or not at all. If any one is non-empty,
			// all four keys are put, including the empty or null ones. If all are empty, none of
			// the keys is present.
			if (!TextUtils.isEmpty(durl) || !TextUtils.isEmpty(iurl) || !TextUtils.isEmpty(rurl)
					|| !TextUtils.isEmpty(packageName)) {
				intent.putExtra("durl", durl);
				intent.putExtra("iurl", iurl);
				intent.putExtra("rurl", rurl);
				intent.putExtra("pkg", packageName);
			}
			// startService delivers the intent to the running UpdateService, or starts it, and
			// returns without waiting for the download.
			context.startService(intent);
		}

	}

	/**
	 * Checks at runtime whether the com.baidu.mobads classes are linked into the app. It stays
	 * silent when AdView is absent. When AdView is present without AdService, it logs a warning in
	 * two languages and may show a dialog.
	 */
	public static void checkBaiduSdk(Activity mainActivity) {
		String classPathNormalBanner = "com.baidu.mobads.AdView";
		try {
			// Class.forName throws ClassNotFoundException when the class is absent, and the outer
			// catch then returns without any log.
			Class<?> normalBannerClass = Class.forName(classPathNormalBanner);
			if (null != normalBannerClass) {
				// 有AdView，再看有没有AdService
				String classPathService = "com.baidu.mobads.AdService";
				try {
					// Only the presence of AdService matters. Any exception from this lookup, not
					// just a missing class, leads to the warning path.
					Class<?> serviceClass = Class.forName(classPathService);
					L.d("Worker SDK", "com.baidu.mobads.AdService is exist");
				} catch (Exception e) {
					// The warnings go to the platform log at error level with the same tag, so
					// they show up in logcat whether or not the dialog is shown.
					Log.e("Worker SDK",
							"您使用的百度SDK不是最佳版本。");
					Log.e("Worker SDK",
							"建议您使用在工蜂官网下载(即工蜂SDK中附带)的百度SDK，");
					Log.e("Worker SDK",
							"此SDK是百度与工蜂技术联调测试通过后双方认证的最稳定版本，");
					Log.e("Worker SDK",
							"可以最大程度的保证广告的正常展示及您的APP稳定运行。");

					Log.e("Worker SDK",
							"The Baidu SDK you are using is not the optimum one.");
					Log.e("Worker SDK",
							"An updated version from Worker website is highly recommanded.  It has passed the joint debugging and test of Baidu and Worker. A more stable version can best optimise your APP performance.");

					// A null activity still gets the log lines but no dialog.
					if (null != mainActivity) {
						try {
							// Showing a dialog for an activity that is finishing would fail, so
							// that case is skipped.
							if (!mainActivity.isFinishing()) {
								// The dialog appears only when isEmulator reports an emulator. On
								// ordinary devices the warning is limited to the log.
								if (isEmulator(mainActivity)) {
									AlertDialog.Builder b = new AlertDialog.Builder(mainActivity);
									b.setMessage("您使用的百度SDK不是最佳版本。建议您使用在工蜂官网下载(即工蜂SDK中附带)的百度SDK，此SDK是百度与工蜂技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。").setTitle("提示").setPositiveButton("确认", new DialogCancelOnClickListener()).setNegativeButton("取消", new DialogCancelListener());
									AlertDialog ad = b.create();
									// TYPE_SYSTEM_ALERT puts the dialog in a system window. Where
									// the app may not use that window type, show throws, and the
									// empty catch below swallows the error.
									ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
									ad.show();
								}
							}
						} catch (Exception e1) {
						}
					}
				}
			}
		} catch (ClassNotFoundException e) {
			return;
		}
	}

	/**
	 * Hides the WebView's on-screen zoom buttons. API 11 and later use the public setting. Older
	 * versions replace a private WebView field through reflection.
	 */
	public static void disableZoomControls(WebSettings setting, WebView webView) {
		boolean more11 = false;
		// setDisplayZoomControls exists from API 11, so calling it on older versions would fail.
		// The flag makes the reflection path run only below 11.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			setting.setDisplayZoomControls(false); // api 11
			more11 = true;
		}

		if (!more11) {
			Field field;
			try {
				// The code looks up the private field mZoomButtonsController by name. If the field
				// is missing on a build, NoSuchFieldException is printed and the zoom buttons stay
				// as they were.
				field = WebView.class.getDeclaredField("mZoomButtonsController");
				field.setAccessible(true);
				// A new controller whose zoom controls are set to GONE is stored in the field, so
				// the WebView uses this hidden one instead of its own.
				ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
				mZoomButtonsController.getZoomControls().setVisibility(View.GONE);

				try {
					field.set(webView, mZoomButtonsController);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes everything below a directory, but not the directory itself. A plain file passed in
	 * is deleted. listFiles may return null for an unreadable directory.
	 */
	private static void deleteRecursively(File mPath) {
		if (mPath.isDirectory()) {
			File[] files = mPath.listFiles();
			for (File file : files) {
				// The recursion runs first so that a subdirectory is empty when file.delete() is
				// called on it. A directory with contents cannot be deleted.
				deleteRecursively(file);
				// For a plain file the recursive call has already deleted it, and this second
				// delete simply returns false. For a subdirectory it removes the now-empty folder.
				file.delete();
			}
		} else {
			mPath.delete();
		}
	}

	/**
	 * Makes the external-storage copy of a mark: the package directory ends up holding exactly one
	 * empty file whose name is the full mark string. checkSdcardMark later reads that name back.
	 */
	private static void writeMarkFile(String prefKey, String hourStamp) {
		String mainDir = null;
		String sDcardPath = null;
		sDcardPath = GetUserInfo.getSDcardPath();
		// Both directories are derived from the storage path on every call, so this method works
		// whether or not checkSdcardMark has run first.
		mainDir = sDcardPath + "/MOGO_AUDIANCE";
		File mainFile = new File(mainDir);
		if (mainFile.exists() == false) {// 创建MOGO_AUDIANCE目录
			mainFile.mkdir();
		}
		// 创建package目录
		String packageMarkDirStr = mainDir + "/" + prefKey;
		File packageMarkDir = new File(packageMarkDirStr);
		if (packageMarkDir.exists() == false) {
			packageMarkDir.mkdir();
		} else {
			// Any older marker file is removed first. Otherwise the directory could hold two
			// files, and checkSdcardMark would treat it as ambiguous and reset.
			AndroidUtilTool.deleteRecursively(packageMarkDir);
			// deleteRecursively leaves the directory itself in place, so this mkdir usually does
			// nothing. It only recreates the directory if it vanished in between.
			packageMarkDir.mkdir();
		}
		// 创建mark文件
		String markeFileStr = packageMarkDirStr + "/" + hourStamp;
		// hourStamp here is the whole "prefix Delimiter stamp" mark, not just the eight digits, so
		// the file name matches the preference value exactly.
		File markeFile = new File(markeFileStr);
		try {
			// The file stays empty. Only its name carries information, and createNewFile does
			// nothing if a file with that name already exists.
			markeFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a file from the app's assets folder by its relative path. On failure it prints the
	 * error, passes a message to L.e, and returns null. The caller must check for null and close
	 * the stream.
	 */
	public static InputStream openAssetStream(Context context, String iconName) {
		Resources res = context.getResources();
		AssetManager am = res.getAssets();
		InputStream assetStream = null;
		try {
			assetStream = am.open(iconName);
		} catch (IOException e) {
			e.printStackTrace();
			L.e("Worker SDK", "Read assets images error" + e.getMessage());
		}
		return assetStream;
	}
	
	/**
	 * Same as openAssetStream, with the same null on failure.
	 */
	public static InputStream getAssetStream(Context context, String iconName) {
		return openAssetStream(context, iconName);
	}

	/** A file name for a download link: the link's MD5 hex. */
	public static String toFileName(String link) {
		return md5Hex(link);
	}

	/**
	 * Reports whether the text parses as a JSON object that has a top-level "rts" key. Malformed
	 * text, a JSON array or null all give false.
	 */
	public static boolean hasRtsField(String jsonstring) {
		JSONObject jObject = null;
		try {
			// A parse failure leaves jObject null and is ignored, so bad input returns false
			// instead of throwing.
			jObject = new JSONObject(jsonstring);
		} catch (Exception e1) {
		}
		if (jObject != null) {
			// has checks key presence only. A key whose value is JSON null still counts, and keys
			// inside nested objects are not searched.
			if (jObject.has("rts")) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Maps a platform code to the adapter class names for banner, interstitial, video and splash
	 * ads. The code 2000 is handled before the switch. A code without a case returns a new
	 * RationTypeInfo with none of these fields assigned here.
	 */
	public static RationTypeInfo getPlatformInfo(int platformCode) {
		L.i("Worker SDK", "getPlatformInfo type:" + platformCode);
		// A new object is built on each call, so callers may change the result freely. Fields a
		// case does not assign keep whatever RationTypeInfo's own initialisation gives them.
		RationTypeInfo platFormInfo = new RationTypeInfo();
		// This code is checked ahead of the switch and fills all four ad kinds with API adapters
		// and empty SDK names, with type 1 for each.
		if (platformCode == 2000) {
			platFormInfo.bannerType = 1;
			platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.AndroidS2sAdapter";
			platFormInfo.bannerSdkAdapter = "";

			platFormInfo.interstitialType = 1;
			platFormInfo.interstitialApiAdapter = "com.rentatro.android.adp.s2s.AndroidItlAdapter";
			platFormInfo.interstitialSdkAdapter = "";
			platFormInfo.interstitialFlag = 1;

			platFormInfo.videoType = 1;
			platFormInfo.videoApiAdapter = "com.rentatro.android.adp.s2s.AndroidS2sVideoAdapter";
			platFormInfo.videoSdkAdapter = "";
			platFormInfo.videoFlag = 1;

			platFormInfo.splashType = 1;
			platFormInfo.splashApiAdapter = "com.rentatro.android.adp.s2s.AndroidS2sAdapter";
			platFormInfo.splashSdkAdapter = "";
		} else {
			// Each case assigns type numbers, class-name strings and flags independently. The type
			// value is not computed from which names are filled, so a new case must set each field
			// it needs explicitly.
			switch (platformCode) {
			case 1:
				// Admob
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.GoogleServiceAdMobAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.GoogleServiceInterstitialAdMobAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 6:
				// Millennial
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.MillennialAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.MillennialInterstitialAdapter";
				platFormInfo.interstitialFlag = 0;
				break;
			case 7:
				// greystrip
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.GreystripeAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.GreystripeInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			// These five codes fall through to one shared configuration, so changing it changes
			// all five platforms together.
			case 9:
			case 27:
			case 45:
			case 48:
			case 54:
				platFormInfo.bannerType = 1;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.PublicCustomAdapter";
				platFormInfo.bannerSdkAdapter = "";

				platFormInfo.interstitialType = 1;
				platFormInfo.interstitialApiAdapter = "com.rentatro.android.adp.s2s.PublicCustomInterstitialAdapter";
				platFormInfo.interstitialSdkAdapter = "";

				platFormInfo.videoType = 1;
				// The video API adapter is the same class as the interstitial API adapter for this
				// group.
				platFormInfo.videoApiAdapter = "com.rentatro.android.adp.s2s.PublicCustomInterstitialAdapter";
				platFormInfo.videoSdkAdapter = "";

				platFormInfo.interstitialFlag = 1;

				platFormInfo.videoFlag = 1;

				platFormInfo.splashType = 1;
				platFormInfo.splashApiAdapter = "com.rentatro.android.adp.s2s.PublicCustomAdapter";
				platFormInfo.splashSdkAdapter = "";
				break;
			case 12:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.MdotMAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 18:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.InmobiSdkAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.InmobiInterstitialSdkAdapter";
				platFormInfo.interstitialFlag = 1;

				platFormInfo.videoType = 0;
				platFormInfo.videoApiAdapter = "";
				platFormInfo.videoSdkAdapter = "com.rentatro.android.adp.sdk.InmobiVideoSdkAdapter";
				platFormInfo.videoFlag = 1;
				break;
			case 20:
				// ZestADZ
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.ZestAdzAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 21:
				// Each of the four kinds gets type 2 here, with both an API class and an SDK class
				// named.
				platFormInfo.bannerType = 2;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.AXdXCXhXiXnXaApiAdapter";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.AdChinaAdapter";

				platFormInfo.interstitialType = 2;
				platFormInfo.interstitialApiAdapter = "com.rentatro.android.adp.s2s.AXdXCXhXiXnXaXInterstitalApiAdapter";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.AdChinaInterstitalAdapter";

				platFormInfo.videoType = 2;
				platFormInfo.videoApiAdapter = "com.rentatro.android.adp.s2s.AXdXCXhXiXnXaVideoApiAdapter";
				// The video SDK adapter reuses the interstitial SDK adapter class named just
				// above.
				platFormInfo.videoSdkAdapter = "com.rentatro.android.adp.sdk.AdChinaInterstitalAdapter";

				platFormInfo.splashType = 2;
				platFormInfo.splashApiAdapter = "com.rentatro.android.adp.s2s.AXdXCXhXiXnXaSplashApiAdapter";
				platFormInfo.splashSdkAdapter = "com.rentatro.android.adp.sdk.AdChinaSplashAdapter";

				platFormInfo.interstitialFlag = 1;

				platFormInfo.videoFlag = 1;
				break;
			case 22:
				// Wiyun
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.WiyunAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 23:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.WoobooAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.WoobooInterstitialAdapter";
				platFormInfo.interstitialFlag = 0;
				break;
			case 24:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.YoumiAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.YoumiInterstitialAdapter";
				platFormInfo.interstitialFlag = 0;

				platFormInfo.videoType = 0;
				platFormInfo.videoApiAdapter = "";
				platFormInfo.videoSdkAdapter = "com.rentatro.android.adp.sdk.YoumiVideoAdapter";
				platFormInfo.videoFlag = 1;
				break;
			case 26:
				// SmartMAd
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.SmartMADAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.SmartMADInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 28:
				// Touch
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.AdTouchAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 29:
				// Domob
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.DomobAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.DomobInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;

				platFormInfo.splashType = 0;
				platFormInfo.splashApiAdapter = "";
				platFormInfo.splashSdkAdapter = "com.rentatro.android.adp.sdk.DomobSplashAdapter";
				break;
			case 30:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.VponCNAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.VponCNInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 31:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.MobiSageAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.MobiSageInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;

				platFormInfo.splashType = 0;
				platFormInfo.splashApiAdapter = "";
				platFormInfo.splashSdkAdapter = "com.rentatro.android.adp.sdk.MobiSageSplashAdapter";
				break;
			case 32:
				// AirAd
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.AirAdAdapter";
				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 33:
				// 艾德沃
				platFormInfo.bannerType = 2;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.AXdXwXoApiAdapter";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.AdwoAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.AdwoInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;

				platFormInfo.splashType = 0;
				platFormInfo.splashApiAdapter = "";
				platFormInfo.splashSdkAdapter = "com.rentatro.android.adp.sdk.AdwoSplashAdapter";
				break;
			case 34:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.LSenseAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.LSenseInterstitialAdapter";
				platFormInfo.interstitialFlag = 0;
				break;
			case 35:
				platFormInfo.bannerType = 1;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.SXmXaXaXtXoAdapter";
				platFormInfo.bannerSdkAdapter = "";

				platFormInfo.interstitialType = 1;
				platFormInfo.interstitialApiAdapter = "com.rentatro.android.adp.s2s.SXmXaXaXtXoInterstitialAdapter";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 1;
				break;
			case 36:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.AppMediaAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 39:
				// AnMob的API
				platFormInfo.bannerType = 1;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.AnMobAPIAdapter";
				platFormInfo.bannerSdkAdapter = "";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 0;
				break;
			case 40:
				platFormInfo.bannerType = 2;
				// Here the banner type is 2 with only the SDK class named, and the interstitial
				// type is 1 with no class named.
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.IZPAdAdapter";

				platFormInfo.interstitialType = 1;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 1;
				break;
			case 44:
				// Baidu
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.BaiduJsonAdapter";

				platFormInfo.interstitialType = 2;
				platFormInfo.interstitialApiAdapter = "com.rentatro.android.adp.s2s.BaiDuInterstitialApiAdapter";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.BaiduInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;

				platFormInfo.splashType = 0;
				platFormInfo.splashApiAdapter = "";
				platFormInfo.splashSdkAdapter = "com.rentatro.android.adp.sdk.BaiduSplashAdapter";

				platFormInfo.videoType = 0;
				platFormInfo.videoApiAdapter = "";
				platFormInfo.videoSdkAdapter = "com.rentatro.android.adp.sdk.BaiduVideoAdapter";
				platFormInfo.videoFlag = 1;
				break;
			case 46:
				platFormInfo.bannerType = 1;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.LXmXMXoXbAPIAdapter";
				platFormInfo.bannerSdkAdapter = "";

				platFormInfo.interstitialType = 1;
				platFormInfo.interstitialApiAdapter = "com.rentatro.android.adp.s2s.LXmXMXoXbInterstitialAPIAdapter";
				platFormInfo.interstitialSdkAdapter = "";

				platFormInfo.interstitialFlag = 1;
				break;
			case 47:
				// 指点
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.ZhidianAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 50:
				// fractal
				platFormInfo.bannerType = 2;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.FXrXaXcXtXaXlAdapter";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.FractalSDKAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.FractalInterstitialSDKAdapter";
				platFormInfo.interstitialFlag = 0;
				break;
			case 53:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.MobWINAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 55:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.AlimamaAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.AlimamaInterstitialAdapter";
				platFormInfo.interstitialFlag = 0;
				break;
			case 56:
				// 微千
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.WeiQianAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.WeiQianInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;

				platFormInfo.videoType = 0;
				platFormInfo.videoApiAdapter = "";
				platFormInfo.videoSdkAdapter = "com.rentatro.android.adp.sdk.WeiQianVideoAdapter";
				platFormInfo.videoFlag = 1;
				break;
			case 57:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.AdAderInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 59:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.AllYesAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 60:
				platFormInfo.bannerType = 2;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.AXdXuXuAdapter";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.AdAduuAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.AdAduuInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;

				platFormInfo.splashType = 0;
				platFormInfo.splashApiAdapter = "";
				platFormInfo.splashSdkAdapter = "com.rentatro.android.adp.sdk.AdAduuSplashAdapter";
				break;
			case 62:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.UmengWWWAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 63:
				// midi
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.MidiAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.MidiInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 66:
				platFormInfo.bannerType = 1;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.APIAdapter";
				platFormInfo.bannerSdkAdapter = "";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 67:
				// 聚点
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.JuDianAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 69:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.MomarkAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 70:
				platFormInfo.bannerType = 1;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.AXdXfXoXnXiXcAdapter";
				platFormInfo.bannerSdkAdapter = "";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 71:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";
				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 0;

				platFormInfo.videoType = 0;
				platFormInfo.videoApiAdapter = "";
				platFormInfo.videoSdkAdapter = "com.rentatro.android.adp.s2s.AirPushVideoAdapter";
				platFormInfo.videoFlag = 0;
				break;
			case 74:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";
				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.ChartboostInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				platFormInfo.videoType = 0;
				platFormInfo.videoApiAdapter = "";
				platFormInfo.videoSdkAdapter = "com.rentatro.android.adp.sdk.ChartboostVideoAdapter";
				platFormInfo.videoFlag = 1;
				break;
			case 75:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.GuoMengAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.GuoMengInterstitialAdapter";
				platFormInfo.interstitialFlag = 0;
				break;
			case 77:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.YJFAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.YJFInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 79:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.PunchBoxAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.PunchBoxInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 80:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.PingCooAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.PingCooInterstitialAdapter";
				platFormInfo.interstitialFlag = 0;
				break;
			case 81:
				// Codes 81, 82 and 83 have identical bodies: type 3 for banner and interstitial,
				// no class names, and interstitialFlag 1.
				platFormInfo.bannerType = 3;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";
				platFormInfo.interstitialType = 3;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 1;
				break;
			case 82:
				platFormInfo.bannerType = 3;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";
				platFormInfo.interstitialType = 3;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 1;
				break;
			case 83:
				platFormInfo.bannerType = 3;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";
				platFormInfo.interstitialType = 3;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 1;
				break;
			case 85:
				// Lomark
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.LomarkAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.LomarkInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 88:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.MixInterstitialAdapter";
				platFormInfo.interstitialFlag = 0;

				break;
			case 89:
				// leadbot的api
				platFormInfo.bannerType = 2;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.LeadboltAdapter";
				platFormInfo.bannerSdkAdapter = "";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 90:
				// MobFox
				platFormInfo.bannerType = 2;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.MobFoxBannerApiAdapter";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.MobFoxBannerAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.MobFoxInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 91:
				platFormInfo.bannerType = 2;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.MojivaAdapter";
				platFormInfo.bannerSdkAdapter = "";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				break;
			case 92:
				// vungle
				platFormInfo.videoType = 0;
				platFormInfo.videoApiAdapter = "";
				platFormInfo.videoSdkAdapter = "com.rentatro.android.adp.sdk.VungleVideoAdapter";
				platFormInfo.videoFlag = 0;
				break;
			case 95:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.HaoBaiAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 0;
				break;
			case 99:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.AdarriveAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.AdarriveInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;

				platFormInfo.splashType = 0;
				platFormInfo.splashApiAdapter = "";
				platFormInfo.splashSdkAdapter = "com.rentatro.android.adp.sdk.AdarriveSplashAdapter";
				break;
			case 103:
				// 豌豆荚
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.WanDouJiaAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.WanDouJIAInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 104:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.OtomodAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.OtomodInterstitialAdapter";
				platFormInfo.interstitialFlag = 0;

				platFormInfo.splashType = 0;
				platFormInfo.splashApiAdapter = "";
				platFormInfo.splashSdkAdapter = "com.rentatro.android.adp.sdk.OtomodSplashAdapter";
				break;
			case 106:
				// iisense
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.IiSenseAdapter";
				break;
			case 107:
				// 广点通
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.GuangDianTongAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.GuangDianTongInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;

				platFormInfo.splashType = 0;
				platFormInfo.splashApiAdapter = "";
				platFormInfo.splashSdkAdapter = "com.rentatro.android.adp.sdk.GuangDianTongSplashAdapter";
				break;
			case 108:
				platFormInfo.bannerType = 2;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.AdsameApiAdapter";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.AdsameAdapter";

				platFormInfo.interstitialType = 1;
				platFormInfo.interstitialApiAdapter = "com.rentatro.android.adp.s2s.AdsameInterstitialApiAdapter";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 1;

				platFormInfo.splashType = 0;
				platFormInfo.splashApiAdapter = "";
				platFormInfo.splashSdkAdapter = "com.rentatro.android.adp.sdk.AdsameSplashAdapter";
				break;
			case 110:
				platFormInfo.bannerType = 2;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.RenrenApiAdapter";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.RenRenAdapter";

				platFormInfo.interstitialType = 2;
				platFormInfo.interstitialApiAdapter = "com.rentatro.android.adp.s2s.RenrenInterstitialApiAdapter";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.RenRenInterstitalAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 114:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.AdWalkerInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 115:
				platFormInfo.bannerType = 2;
				platFormInfo.bannerApiAdapter = "com.rentatro.android.adp.s2s.BeiJingMobileApiAdapter";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.BeiJingMoblieAdAdapter";

				platFormInfo.interstitialType = 2;
				platFormInfo.interstitialApiAdapter = "com.rentatro.android.adp.s2s.BeiJingMobileInterstitialApiAdapter";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.BeiJingMoblieAdInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 128:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";
				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 0;

				platFormInfo.videoType = 0;
				platFormInfo.videoApiAdapter = "";
				platFormInfo.videoSdkAdapter = "com.rentatro.android.adp.sdk.AdColonyVideoAdapter";
				platFormInfo.videoFlag = 0;
				break;
			case 135:
				// YuanChuang
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.YuanChuangAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.YuanChuangInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 145:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.ZMediaAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.ZMediaInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 149:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";
				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.AdCocoaInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				platFormInfo.videoType = 0;
				platFormInfo.videoApiAdapter = "";
				platFormInfo.videoSdkAdapter = "";
				// videoFlag is 1 here although both video class names are empty.
				platFormInfo.videoFlag = 1;
				break;
			case 163:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";
				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 1;
				platFormInfo.videoType = 0;
				platFormInfo.videoApiAdapter = "";
				platFormInfo.videoSdkAdapter = "com.rentatro.android.adp.sdk.AppLovinVideoAdapter";
				platFormInfo.videoFlag = 1;
				break;
			case 164:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";
				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 1;
				platFormInfo.videoType = 0;
				platFormInfo.videoApiAdapter = "";
				platFormInfo.videoSdkAdapter = "com.rentatro.android.adp.sdk.TapJoyVideoAdapter";
				platFormInfo.videoFlag = 1;
				break;
			case 165:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.AdShowAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.AdShowInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 166:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";
				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.DydInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 167:
				// MediaV
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.MediaVAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.MediaVInterstitialAdapter";
				platFormInfo.interstitialFlag = 1;
				break;
			case 168:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.MobgiAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.MobgiInterstitialAdapter";
				platFormInfo.interstitialFlag = 0;
				break;
			case 169:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";

				platFormInfo.interstitialType = 1;
				platFormInfo.interstitialApiAdapter = "com.rentatro.android.adp.s2s.AppcoachSInterstitalAdapter";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 1;
				break;
			case 170:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "";
				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "";
				platFormInfo.interstitialFlag = 1;
				platFormInfo.videoType = 0;
				platFormInfo.videoApiAdapter = "";
				platFormInfo.videoSdkAdapter = "com.rentatro.android.adp.sdk.PhunwareVideoAdapter";
				platFormInfo.videoFlag = 1;
				break;
			case 174:
				platFormInfo.bannerType = 0;
				platFormInfo.bannerApiAdapter = "";
				platFormInfo.bannerSdkAdapter = "com.rentatro.android.adp.sdk.BeiDuoAdapter";

				platFormInfo.interstitialType = 0;
				platFormInfo.interstitialApiAdapter = "";
				platFormInfo.interstitialSdkAdapter = "com.rentatro.android.adp.sdk.BeiDuoInterstitialAdapter";
				platFormInfo.interstitialFlag = 0;
				break;
			// Unknown codes leave the object unchanged.
			default:
				break;
			}
		}
		return platFormInfo;
	}

	/**
	 * Reports true when the telephony device ID is fifteen zeros, or when Build.MODEL is exactly
	 * "sdk" or "google_sdk". Any exception, such as a missing phone-state permission or a null
	 * telephony service, gives false.
	 */
	public static boolean isEmulator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can throw a SecurityException without the phone-state permission. The
			// catch below turns that into false without checking the model.
			String imei = tm.getDeviceId();
			if (imei != null && imei.equals("000000000000000")) {
				return true;
			}
			// The model test is an exact match with case, so other model strings are not treated
			// as emulators.
			return (Build.MODEL.equals("sdk")) || (Build.MODEL.equals("google_sdk"));
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Returns "" for null or empty input. The fifteen-zero key is returned doubled with "00"
	 * appended, 32 characters long. Any other key gives the 32-character lowercase hex MD5 of its
	 * default-charset bytes.
	 */
	public static String convertToHex(String key) {
		String hexresult = "";
		try {
			if (!TextUtils.isEmpty(key)) {
				if (key.equals("000000000000000")) {
					hexresult = key + key + "00";
				} else {
					// getting byte array of the string
					byte[] byteArray = key.getBytes();
					// Create Instance of MessageDigest class and specify the algorithm to be used.
					MessageDigest messageDigest = MessageDigest.getInstance("MD5");
					// Unlike md5Hex, the bytes come from the platform default charset. Both give
					// the same digest for ASCII text but may differ for other characters.
					byte[] digestedBytesArray = messageDigest.digest(byteArray);
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < digestedBytesArray.length; i++) {
						int value = (int) digestedBytesArray[i];
						// Adding 256 to a negative byte gives its unsigned value. Example: byte
						// -16 becomes 240, printed as "f0".
						if (value < 0) {
							value += 256;
						}
						// Values below 16 print as one hex digit, so a "0" is added first.
						// Example: 5 becomes "05", which keeps the result at 32 characters.
						if (value < 16) {
							sb.append("0");
						}
						sb.append(Integer.toHexString(value));
					}
					hexresult = sb.toString();
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hexresult;
	}

	/**
	 * Hashes the string with MD5 and writes each of the 16 digest bytes as two characters from
	 * table C instead of the usual hex digits. The result is 32 characters, or null if MD5 is
	 * unavailable.
	 */
	public static String encrypt(String pStr) {
		char[] C = { '9', '0', '6', 'e', 'd', 'c', '1', 'b', '3', '8', '7', '2', 'a', '5', 'f', '4' };
		// The bytes use the platform default charset, so non-ASCII input can hash differently on
		// devices with different defaults.
		byte[] p = pStr.getBytes();
		char[] buf = null;

		try {
			MessageDigest mD = MessageDigest.getInstance("MD5");
			mD.update(p);
			byte[] md = mD.digest();
			buf = new char[32];
			for (int i = 0, k = 0; i < 16; i++) {
				byte b = md[i];
				// >>> binds tighter than &, so this takes the high four bits of the sign-extended
				// byte. Example: b = -1 gives 15 for both nibbles, so both characters are C[15]. A
				// byte of 0x3A picks C[3], then C[10].
				buf[k++] = C[b >>> 4 & 15];
				buf[k++] = C[b & 15];
			}
			return new String(buf);
		} catch (NoSuchAlgorithmException nsae) {
		}

		return null;
	}
	
	/**
	 * Reads the package name from an APK file on disk without installing it. Returns null when the
	 * file cannot be parsed as an archive.
	 */
	public static String getApkPackageName(Context context,String filePath){
		// getPackageArchiveInfo returns null for a missing or invalid file. GET_ACTIVITIES also
		// asks it to parse the activity list, which this method does not use.
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if(info != null){
               // The package name is read from the applicationInfo of the parsed archive.
               return info.applicationInfo.packageName;
        }
		return null;
	}
}
