/*
 * Fills the splash's configuration and then starts the config fetch. run() replaces
 * splash.configCenter with a new AndroidConfigCenter. It copies in the size, app id, views and
 * placement mode, and adds the country code and PNG size taken from the activity. Only after that
 * does it schedule a SplashConfigTask on splash.scheduler with no delay, so every field is set
 * before the scheduling call.
 */
package com.rentatro.android.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidSplashMode;
import com.rentatro.android.util.L;

import java.util.concurrent.TimeUnit;

/**
 * 取广告配置信息的任务
 * 
 */
final class SplashConfigTask2 implements Runnable {

	private AndroidSplash splash;
	private Activity activity;
	private String appId;
	private ViewGroup view;
	private ViewGroup customView;
	private int width;
	private int height;
	private AndroidSplashMode splashMode;

	public SplashConfigTask2(AndroidSplash acttemp, AndroidSplash act,
			Activity activity, String appId, ViewGroup view,
			ViewGroup customView, int width, int height,
			AndroidSplashMode splashMode) {
		// 参数赋值
		this.splash = acttemp;
		this.activity = activity;
		this.appId = appId;
		this.view = view;
		this.customView = customView;
		this.width = width;
		this.height = height;
		this.splashMode = splashMode;
	}

	public final void run() {

		/* 生产取数据的线程 */

		// 配置中心参数赋值
		splash.configCenter = new AndroidConfigCenter();
		splash.configCenter.setWidth(width);
		splash.configCenter.setHeight(height);
		splash.configCenter.setAppid(appId);
		splash.configCenter.setView(view);
		splash.configCenter.setCustomView(customView);
		splash.configCenter.setExpressMode(true);

		// Maps the mode to adps values: FULLSCREEN 1, TOP 2, BOTTOM 3. A null mode or any other
		// value leaves adps at the new AndroidConfigCenter's default.
		if (null != splashMode) {
			if (splashMode.equals(AndroidSplashMode.FULLSCREEN)) {
				splash.configCenter.setAdps(1);
			} else if (splashMode.equals(AndroidSplashMode.TOP)) {
				splash.configCenter.setAdps(2);
			} else if (splashMode.equals(AndroidSplashMode.BOTTOM)) {
				splash.configCenter.setAdps(3);
			}
		}

		// Express mode is always on and the ad type is always 32, whatever was passed in.
		splash.configCenter.setAdType(32);
		splash.configCenter.setCountryCode(CountryCodeHelper
				.getCountryCode(activity));
		splash.configCenter.setPngSize(AndroidScreenCalc.getPngSize(activity));

		L.d_developer("AdsMOGO SDK", "getInfo start");
		// A zero-second delay queues the fetch to run as soon as the scheduler can take it.
		splash.scheduler.schedule(new SplashConfigTask(splash), 0L,
				TimeUnit.SECONDS);
	}
}
