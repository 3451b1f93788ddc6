/*
 * Sets up process-wide state at start: it publishes the application context and default
 * preferences through static fields, configures the shared image loader and bumps a launch
 * counter. Other classes read these statics and getDefaultDisplayOptions, so onCreate must run
 * before they use them.
 */
package com.rentatro.junjun.japanlearn;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.fb.push.FeedbackPush;
import com.rentatro.junjun.japanlearn.util.SharePreferenceUtil;
import com.rentatro.junjun.japanlearn.util.log.LogUtil;

public class BaseApplication extends Application {
	public static Context context;
	public static SharedPreferences preferences;
	private static BaseApplication application;
	
	private static final String TAG = "application";
	@Override
	public void onCreate() {
		super.onCreate();
		FeedbackPush.getInstance(this).init(true);
		
		// 初始化程序数据
		context = getApplicationContext();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		application = this;
		initImageLoader();
		
		
		// Reads the stored count (0 on first run), adds one and writes it back, so after three
		// launches it holds 3.
		int data = SharePreferenceUtil.getIntDataByKey(context, "APP_LAUCHER_COUNT", 0);
		data++;
		SharePreferenceUtil.saveIntDataToSharePreference(context, "APP_LAUCHER_COUNT", data);
		// Reset on every start, so the flag only covers the current run.
		SharePreferenceUtil.saveBooleanDataToSharePreference(this, "IS_INSERT_POPUPED", false);
	}
	
	/**
	 * Returns the instance stored by onCreate; it constructs one itself only if called before
	 * that.
	 */
	public static synchronized BaseApplication getInstance() {
		if(application == null) {
			application = new BaseApplication();
		}
		return application;
	}
	
	private void initImageLoader() {
		// Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), the newest queued request
		// loads first, disk file names are MD5 hashes and at most 1000 files stay on disk.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.diskCacheFileCount(1000)
		.writeDebugLogs() // Remove for release app
		.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * Builds new options on each call: one placeholder drawable covers loading, empty URIs and
	 * failures, and RGB_565 uses 2 bytes per pixel instead of 4.
	 */
	public static DisplayImageOptions getDefaultDisplayOptions() {
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.empty_photo)
		.showImageForEmptyUri(R.drawable.empty_photo)
		.showImageOnFail(R.drawable.empty_photo)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		return displayImageOptions;
	}
	
	public String getChannel() {
		   ApplicationInfo appInfo;
		   String umeng_channel = "";
		   
			try {
				appInfo = context.getPackageManager()
				   .getApplicationInfo(context.getPackageName(),
				     PackageManager.GET_META_DATA);
				 // Bundle.getString yields null if the key is absent; a missing meta-data bundle
				 // throws, is caught below, and the empty string is returned.
				 umeng_channel = appInfo.metaData.getString("UMENG_CHANNEL");
				 LogUtil.e("jife", " ======umeng_channel == "+umeng_channel);
			} catch (Exception e) {
				LogUtil.e("jife","==checkIsSamsung="+e.getMessage()+e.toString());
			}
			return umeng_channel;
		} 
}
