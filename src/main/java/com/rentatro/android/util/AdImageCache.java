/*
 * Keeps a folder of ad images on external storage for each ad type and app in step with a server
 * list. refreshOfflineCache first removes leftover .tmp files. requestOfflineCacheList then
 * fetches and parses the list, prunes or wipes the folder, and queues one ImageDownloadTask per
 * entry on the scheduler. Each task calls downloadImageContent, which skips images already on disk
 * and otherwise downloads through a .tmp file that is renamed when complete. readImageAsDataUri
 * later turns a cached file into a base64 data URI. Every file is named by the MD5 of image URL
 * plus ad id, and the static wifiDownloadMode set during parsing decides whether downloads may run
 * off WiFi.
 */
package com.rentatro.android.util;

import android.app.Activity;
import android.os.Environment;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.encryption.EtmobBase64;
import com.rentatro.android.encryption.MD5;
import com.rentatro.android.model.obj.OfflineCacheBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

//广告缓存图片
public final class  AdImageCache {
	/**
	 * Cache root pattern: %s takes the ad type and the app id is appended after it, e.g. ad type 3
	 * and app "a1" give <external storage>/Acme/3/a1.
	 */
	private static String cacheDirPattern = Environment.getExternalStorageDirectory() +"/Acme/%s/";
	/**
	 * Runs the per-image download tasks that requestOfflineCacheList queues.
	 */
	private OfflineCacheScheduler scheduler = new OfflineCacheScheduler();
	/**
	 * Written by parseOfflineCacheList from the server's wifidownload field and read by
	 * downloadImageContent; being static, every instance and task sees the latest value.
	 */
	private static int wifiDownloadMode = 0; //0:只有WiFi模式下才下载,其他:任何网络下都下载
	
	public AdImageCache() {
		
	}
	

	/**
	 * 将本地缓存图片读为字节流,以dataUri的形式返回
	 */
	public static String readImageAsDataUri(int adType,String appId ,String imgUrl,String adid) {
		
		// Returns null when the name cannot be built, the file is absent or reading fails;
		// otherwise it returns the whole file as a data URI.
		String im = null;
		String fileName = "";
		File file = null;
		FileInputStream fin = null;
		
		try {
			// Uses the same naming rule as downloadImageContent and deleteStaleImages, so a lookup
			// finds the exact file a download wrote.
			fileName = MD5.MD5Encode(imgUrl + adid);
			String filePath = String.format(cacheDirPattern,adType) + appId;
			file= new File(filePath, fileName);
		} catch (Exception e) {
			e.printStackTrace();
			L.i("Acme","getImageContent fail msg :" + e.getMessage());
			return im;
		}
		
		try {
			if (!file.exists()) {
				L.i("Acme","getImageContent not find fileName is " + fileName);
			} else {
				fin = new FileInputStream(file);
				BufferedInputStream bis = new BufferedInputStream(fin);
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int len;
				// Copies in 1 KB chunks into memory, so the whole image is held before it is
				// encoded.
				while ((len = bis.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				baos.flush();
				baos.close() ;
				byte[] bytes = baos.toByteArray();
				// The prefix is fixed as image/jpeg whatever format the cached file actually
				// holds.
				im = "data:image/jpeg;base64," + EtmobBase64.encodeToString(bytes, 0);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			L.e("Acme","getImageContent fail msg :" + e.getMessage());
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return im;
	}
	
	/**
	 * Returns null, not an empty list, when downloads are not allowed on this network or the reply
	 * cannot be parsed; the caller treats null as leave everything alone and an empty list as
	 * delete everything.
	 */
	private static List<OfflineCacheBean> parseOfflineCacheList(Activity activity,String content) {
		List<OfflineCacheBean> offlineist = new ArrayList<OfflineCacheBean>();
		try {
			String netType = GetUserInfo.getNetworkType(activity);
			JSONObject json = new JSONObject(content);
			// Stored before the network check so later downloadImageContent calls apply the same
			// rule; a missing field throws and the method returns null.
			wifiDownloadMode = json.getInt("wifidownload");
			// Proceeds when the server allows any network or the current network type is WiFi
			// ("2").
			if (wifiDownloadMode != 0 || netType.equals("2")) { //2为WiFi模式
				JSONArray adlist = json.getJSONArray("adlist");
				for (int i = 0; i< adlist.length(); i++) {
					OfflineCacheBean bind = new OfflineCacheBean();
					JSONObject adinfo = adlist.getJSONObject(i);
					bind.setAdid(adinfo.getString("adid"));
					bind.setImgurl(adinfo.getString("imgurl"));
					offlineist.add(bind);
				}
			} else {
				L.d("Acme", "wifidownload == 0,Only WiFi Download");
				return null;
			}
			
		} catch (Exception e) {
			return null;
		}
		return offlineist;
	}
	
	/**
	 * 列出指定appId目录下的所有图片文件名
	 * 
	 * @param appId
	 * @param adType
	 */
	private static List<String> listLocalImageNames(String appId,int adType) {
		// Returns an empty list when the folder is missing or is not a directory; leftover .tmp
		// names are included too.
		List<String> list = new ArrayList<String>();
		L.i("Acme","getLocalImageContentList start appId :" + appId);
		
		try {
			File file = new File(String.format(cacheDirPattern,adType) + appId);//广告缓存图片
			if (file.exists()) {
				if (file.isDirectory()) {
					String[] sub = file.list();
					for (int i = 0; i < sub.length; i++) {
						list.add(sub[i]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			L.e("Acme","getLocalImageContentList fail:" + e.getMessage());
		}
		
		return list;
	}
	
	/**
	 * Runs on scheduler threads via ImageDownloadTask and repeats the network check because the
	 * network may change between listing and download; every failure is swallowed.
	 */
	public static void downloadImageContent(Activity activity,int adType,String appId ,String imgUrl,String adid) {
		try {
			String fileName = "";
			File f = null;
			String netType = GetUserInfo.getNetworkType(activity);
			if (wifiDownloadMode != 0 || netType.equals("2")) { //2为WiFi模式
				fileName = MD5.MD5Encode(imgUrl + adid);
				String filePath = String.format(cacheDirPattern,adType) + appId;
				f = new File(filePath, fileName);
				// An existing final file means this URL and ad id pair is already cached, so
				// nothing is fetched.
				if (!f.exists()) {
					//本地还没存,需要下载下来
					fetchImageToFile(adType, appId, imgUrl, fileName); // 加载线上图片
				} else {
					L.d("Acme", f.getAbsolutePath() + "local  exists, not to download");
				}
			} else {
				L.d("Acme", "wifidownload == 0,Only WiFi Download");
			}
			
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Deletes children depth-first so each directory is empty when its own delete runs; used when
	 * the server returns an empty list, and errors end the walk without notice.
	 */
	private void deleteRecursively(File file) {
		try {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] childFiles = file.listFiles();
				if (childFiles == null || childFiles.length == 0) {
					file.delete();
				} else {
					for (File childFile : childFiles) {
						deleteRecursively(childFile);
					}
					L.d("Acme", "server is null, delete all cache: " + file.delete());
				}
			}
		} catch(Exception e) {
		
		}
	}
	
	/**
	 * 清理服务器上删除了的广告图片
	 * 
	 * @param appId
	 * @param showList
	 * @param adType
	 */
	private void deleteStaleImages(String appId, List<OfflineCacheBean> showList,int adType) {
		List<String> localList = listLocalImageNames(appId,adType);
		
		if (showList != null) {
			// Deletes every local file whose name matches no MD5(imgurl + adid) in showList; e.g.
			// local names {A, B} against list names {B, C} delete only A. The nested loop computes
			// local × list hashes.
			for (int i = 0; i < localList.size(); i++) {
				boolean isFind = false;
				for (int j = 0; j < showList.size(); j++) {
					OfflineCacheBean bean = showList.get(j);
					String fileMD5 = MD5.MD5Encode(bean.getImgurl() + bean.getAdid());
					if (localList.get(i).equals(fileMD5)) {
						isFind = true;
					}
				}
				if (!isFind) {
					String loc = localList.get(i);
					try {
						File file = new File(String.format(cacheDirPattern,adType)+appId, loc);
						// Directories and entries already gone are only logged, not removed.
						if (file.exists() && file.isFile()) {
							boolean flag = file.delete();
							L.i("Acme","deleteImageContent file :" + file.getName()+","+flag);
						} else {
							L.e("Acme","deleteImageContent no file :" + file);
						}
						
					} catch (Exception e) {
						
						e.printStackTrace();
						
					}
				}
			}
		}
	}
	
	/**
	 * Streams into name.tmp and renames it to the final name only after the whole body is read, so
	 * readImageAsDataUri never finds a partial image under the final name.
	 */
	private static void fetchImageToFile(int adType,String appId , String imgUrl, String imgName) {
		L.i("Acme","loadImageContent start");
		BufferedOutputStream out = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		int byteread = 0;
		boolean flag = false;
		boolean isExist = false; // .tmp是否存在
		File tmp = null;
		
		try {
			String filePath = String.format(cacheDirPattern,adType);
			tmp = new File((filePath + appId), imgName+".tmp");
			
			// An existing .tmp is taken to mean another download is in progress, so this call
			// neither fetches nor deletes it.
			if (!tmp.exists()) {
				if (!tmp.getParentFile().exists()) {
					// Creates the ad type and app folders on first use.
					tmp.getParentFile().mkdirs();
				}
				
				URL url = new URL(imgUrl);
				conn = (HttpURLConnection) url.openConnection();
				out = new BufferedOutputStream(new FileOutputStream(tmp));
				is = conn.getInputStream();
				byte[] buffer = new byte[4096];
				while ((byteread = is.read(buffer)) != -1) {  
                    out.write(buffer, 0, byteread); 
                }
				is.close();
				conn.disconnect();
				out.flush();
				// flag stays false if the rename fails; the finally block then removes the .tmp.
				flag = tmp.renameTo(new File((filePath+appId), imgName));
				L.i("Acme","loadImageContent Image success "+flag+",.tmp isExist :"+tmp.exists());

			} else {
				isExist = true;
				L.i("Acme","loadImageContent file is exist fileName is " + imgName+".tmp");
			}
			
		} catch (Exception e) {
			L.e("Acme","loadImageContent fail :" + e.getMessage());
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ioexeception) {
				L.i("Acme","loadImageContent :" + ioexeception.getMessage());
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException ioexeception) {
				L.i("Acme","loadImageContent :" + ioexeception.getMessage());
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (!flag && !isExist) {
				L.i("Acme","loadImageContent Image fail file:"+tmp.getName());
			}
			// Removes any .tmp this call created, whether the rename failed or an exception
			// stopped the copy; a .tmp that already existed is left alone.
			if (!isExist && tmp!=null && tmp.exists()) {
				boolean flag2 = tmp.delete();
				L.i("Acme","loadImageContent del temp :"+tmp.getName()+","+flag2);
			}
		}
	}
	
	/**
	 * Entry point that clears stale .tmp files first so fetchImageToFile does not mistake them for
	 * downloads in progress; the list request then runs synchronously on the caller's thread.
	 */
	public final void refreshOfflineCache(String appId,Activity activity,int adType,int sw,int sh,int adTypeReq) {
		try {
			File file = new File(String.format(cacheDirPattern,adType)+appId);
	        File[] subFile = file.listFiles();
	        // A missing folder makes listFiles return null; the resulting exception is caught so
	        // the request below still runs.
	        for (int i = 0; i < subFile.length; i++) {
	        	if(subFile[i].getName().endsWith(".tmp")){
	        		subFile[i].delete();
	        	}
	        }
		} catch (Exception e) {
			
		}
		requestOfflineCacheList(appId, activity,adType,sw,sh,adTypeReq);
	}
	private void requestOfflineCacheList(String appId,Activity activity,int adType,int sw,int sh,int adTypeReq) {
		try {
			String netType = GetUserInfo.getNetworkType(activity);
			double density = AndroidScreenCalc.getDensity(activity);
			Random rand = new Random();
			// Chooses a random third-level domain, e.g. nextInt −7 with 3 domains gives 7 % 3 = 1.
			int r = Math.abs(rand.nextInt()) % AndroidRequestDomain.getThirdDomains().size();
			// The query carries platform 2, SDK version 337, screen size, density, network type,
			// country and device identifiers.
			String url = "http://cfg." + AndroidRequestDomain.getSecondDomain() + AndroidRequestDomain.getThirdDomains().get(r)
					+ String.format("/addownload?appid=%s&adtype=%s&platform=2&country=%s&networktype=%s&density=%s&sdkver=%s&uuid=%s&w=%s&h=%s&adtypeReq=%s&utdid=%s",
							appId,adType, CountryCodeHelper.getCountryCode(activity), netType,density, 337,
							GetUserInfo.getDeviceID(activity),sw,sh,adTypeReq, GetUserInfo.getUtdid(activity));
			
			L.i("Acme", "请求服务获取缓存列表 " + url);
			
			AndroidNetWorkHelper androidNetWorkHelper = new AndroidNetWorkHelper();
			String content = androidNetWorkHelper.getContentByGetType(url);
			L.i("Acme", "服务获取缓存列表返回 " + content);
			
			List<OfflineCacheBean> showList = parseOfflineCacheList(activity,content);
			// Null means downloads are not allowed or the reply failed to parse, so the cache is
			// left untouched.
			if (showList == null) {
				return;
			}
			// A non-empty list prunes files not in it; an empty list deletes the whole app folder.
			if (showList.size() > 0) {
				deleteStaleImages(appId, showList,adType);
			} else {
	        	deleteRecursively(new File(String.format(cacheDirPattern,adType)+appId));
	        }
			// Each image gets its own zero-delay task across the scheduler's four threads; images
			// already on disk are skipped inside downloadImageContent.
			for (int i = 0; i < showList.size(); i++) {
				OfflineCacheBean bean = showList.get(i);
				scheduler.schedule(new ImageDownloadTask(this,activity,adType,appId,bean.getImgurl(),bean.getAdid()), 0, TimeUnit.SECONDS);
			}
			
		} catch (Exception e) {

		}
	}
	
}
