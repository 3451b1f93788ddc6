/*
 * Keeps a per-app, per-path audience mark and reports whether the day or hour changed since it was
 * last written. A mark is the key, the word Delimiter and a yyMMddHH stamp. It is stored in
 * SharedPreferences and also as the name of an empty file under MOGO_NATIVE_AUDIANCE on external
 * storage. checkAudienceMark reads the preference and falls back to checkSdcardMark when it is
 * empty. Both rewrite the file through writeMarkFile, which keeps one file per key.
 */
package com.rentatro.android.natives.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AndroidUtil {
	public static final String ADMOGO = "AdsMOGO SDK";
	public static final String VER = "1.6.3";

	/**
	 * 通过sp与sdcard上的标记检查受众标记
	 * @return 1 数据为空或标记时间晚于当前时间；2 天数不同，已替换；3 小时不同，已替换；0 无变化
	 */
	public static synchronized int checkAudienceMark(Context context, String path) {

		int checkMark = 1;
		String ADID = GetUserInfo.getIDByMAC(context).replaceAll(":", "");
		String packageName = GetUserInfo.getPackageName(context);
		// The key names both the preference file and the storage directory, so each path passed in
		// keeps its own mark.
		String markKey = packageName + path + ADID;
		SharedPreferences sp = context.getSharedPreferences(markKey,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String oldmark = sp.getString("mark_native", "");
		if(TextUtils.isEmpty(oldmark)){
			checkMark = checkSdcardMark(markKey, editor);
		}else{
			String[] splitarray = oldmark.split("Delimiter");
			//可以知道存储的时间
			int day = Integer.parseInt(splitarray[1].substring(0,splitarray[1].length()-2));
			int hour = Integer.parseInt(splitarray[1].substring(splitarray[1].length()-2,splitarray[1].length()));
			String datestring = getDateStamp();
			//现在获取的当前时间
			int ntday = Integer.parseInt(datestring.substring(0,datestring.length()-2));
			int nthour =Integer.parseInt(datestring.substring(datestring.length()-2,datestring.length()));
			// A stored day later than today still rewrites the mark with the current stamp, but
			// the result stays 1.
			if(ntday<day){
				String newmark = splitarray[0]+"Delimiter"+datestring;
				editor.putString("mark_native", newmark);
				editor.commit();
				writeMarkFile(markKey,newmark);
			}else if(ntday>day){
				checkMark = 2;
				String newmark = splitarray[0]+"Delimiter"+datestring;
				editor.putString("mark_native", newmark);
				editor.commit();
				writeMarkFile(markKey,newmark);
			}else{
				if(nthour>hour){
					checkMark = 3;
					String newmark = splitarray[0]+"Delimiter"+datestring;
					editor.putString("mark_native", newmark);
					editor.commit();
					writeMarkFile(markKey,newmark);
				}else{
					// Same day, with the stored hour not earlier than now. An exact match rewrites
					// the file with the old mark, restoring the storage copy. A stored hour later
					// than now writes nothing.
					if(Integer.parseInt(splitarray[1])==Integer.parseInt(datestring)){
						checkMark = 0;
						writeMarkFile(markKey,oldmark);
					}else{
						checkMark = 0;
					}
				}
			}
		}
		return checkMark;
	}
	
	/**
	 * Rebuilds the mark from external storage, which lies outside app data. With no storage path,
	 * it only writes a fresh preference and returns 1.
	 */
	private static int checkSdcardMark(String markKey, SharedPreferences.Editor editor){
		int result = 1;
		String SDcardPath = GetUserInfo.getSDcardPath();
		if (!TextUtils.isEmpty(SDcardPath)) {
			String SDcardBase = SDcardPath + "/MOGO_NATIVE_AUDIANCE";
			File audicance = new File(SDcardBase);
			// With no base directory yet, it creates that directory, the key directory and a fresh
			// mark file, and returns 1.
			if (!audicance.exists()) {
				// 若不存在，创建目录，创建投标文件，存储sp信息；
				audicance.mkdir();
				SDcardBase = SDcardBase + "/" + markKey;
				File audicance1 = new File(SDcardBase);
				audicance1.mkdir();
				SDcardBase = SDcardBase + "/" + markKey + "Delimiter"
						+ getDateStamp();
				File file = new File(SDcardBase);
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				editor.putString("mark_native", markKey + "Delimiter"
						+ getDateStamp());
				editor.commit();
			} else {
				// 若存在，读取根据规则
				SDcardBase = SDcardBase + "/" + markKey;
				File forcap = new File(SDcardBase);
				if (!forcap.exists()) {
					forcap.mkdir();
					SDcardBase = SDcardBase + "/" + markKey + "Delimiter"
							+ getDateStamp();
					File file = new File(SDcardBase);
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					editor.putString("mark_native", markKey + "Delimiter"
							+ getDateStamp());
					editor.commit();
				} else {
					// 若存在文件
					File[] fileList = forcap.listFiles();
					// An empty directory or one with several files is replaced by a single fresh
					// mark, and the result stays 1.
					if (fileList.length == 0) {
						// 若没文件
						String newmark = markKey + "Delimiter" + getDateStamp();
						editor.putString("mark_native", newmark);
						editor.commit();
						writeMarkFile(markKey, newmark);
					} else {
						if (fileList.length > 1) {
							// 若有多个
							String newmark = markKey + "Delimiter" + getDateStamp();
							editor.putString("mark_native", newmark);
							editor.commit();
							writeMarkFile(markKey, newmark);
						} else {
							// 若只有一个
							String onDirFileString = fileList[0].getName();
							String[] splitarray = onDirFileString
									.split("Delimiter");
							int day = Integer.parseInt(splitarray[1]
									.substring(0, splitarray[1].length() - 2));
							int hour = Integer.parseInt(splitarray[1]
									.substring(splitarray[1].length() - 2,
											splitarray[1].length()));
							String datestring = getDateStamp();
							int ntday = Integer.parseInt(datestring.substring(
									0, datestring.length() - 2));
							int nthour = Integer.parseInt(datestring.substring(
									datestring.length() - 2,
									datestring.length()));
							if (ntday < day) {
								String newmark = splitarray[0] + "Delimiter"
										+ datestring;
								editor.putString("mark_native", newmark);
								editor.commit();
								writeMarkFile(markKey, newmark);
							} else if (ntday > day) {
								result = 2;
								String newmark = splitarray[0] + "Delimiter"
										+ datestring;
								editor.putString("mark_native", newmark);
								editor.commit();
								writeMarkFile(markKey, newmark);
							} else {
								if (nthour > hour) {
									result = 3;
									String newmark = splitarray[0]
											+ "Delimiter" + datestring;
									editor.putString("mark_native", newmark);
									editor.commit();
									writeMarkFile(markKey, newmark);
								} else {
									// Same rules as checkAudienceMark, except that a matching
									// stamp copies the file name into the preference instead of
									// rewriting the file.
									if (Integer.parseInt(splitarray[1]) == Integer
											.parseInt(datestring)) {
										result = 0;
										editor.putString("mark_native",
												onDirFileString);
										editor.commit();
									} else {
										result = 0;
									}
								}
							}
						}
					}
				}
			}
		} else {
			editor.putString("mark_native", markKey + "Delimiter"
					+ getDateStamp());
			editor.commit();
		}
		
		return result;
	}

	private static String getDateStamp() {
		// Two-digit year, month and day plus the 24-hour hour: eight digits, of which the last two
		// are read as the hour.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHH");
		Date curDate = new Date();
		String str = simpleDateFormat.format(curDate);
		return str;
	}
	
	private static void deleteRecursively(File file) {
		if (file.isDirectory()) {
			// Children are emptied depth-first. The top directory is kept, so the mkdir that
			// follows in writeMarkFile finds it already there.
			for (File child : file.listFiles()){
				AndroidUtil.deleteRecursively(child);
				child.delete();
			}
		} else {
			file.delete();
		}
	}
	
	private static void writeMarkFile(String base, String fileName) {
		String SDcardPath = GetUserInfo.getSDcardPath();
		SDcardPath = SDcardPath + "/MOGO_NATIVE_AUDIANCE";
		File audicance = new File(SDcardPath);
		if(!audicance.exists()){
			audicance.mkdir();
		}
		String markSDcardPath = SDcardPath+"/"+base;
		File forcap = new File(markSDcardPath);
		if(!forcap.exists()){
			forcap.mkdir();
			markSDcardPath = markSDcardPath+"/"+fileName;
			File file = new File(markSDcardPath);
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			// Emptying the directory before creating the new file leaves one mark per key, which
			// checkSdcardMark expects when it reads fileList[0].
			deleteRecursively(forcap);
			forcap.mkdir();
			markSDcardPath = markSDcardPath+"/"+fileName;
			File file = new File(markSDcardPath);
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns false on any parse failure, null included, and for an object without the key.
	 */
	public static boolean hasRtsKey(String jsonconfig) {
		try {
			JSONObject jgbobj = new JSONObject(jsonconfig);
			if(jgbobj.has("rts")){
				return true;
			}
		} catch (Exception e) {
			
		}
		return false;
	}
}
