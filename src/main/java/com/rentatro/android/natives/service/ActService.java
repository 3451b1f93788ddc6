/*
 * Background service that, when started with a package name plus an install URL, a run URL or
 * both, starts one polling thread per URL; each thread requests its URL once the package is
 * installed or comes to the foreground. The checkers read the activity and package managers set in
 * onCreate, so they rely on onCreate having run before onStart. Each checker stops the service
 * once thirty minutes have passed since the timestamp in the intent.
 */
package com.rentatro.android.natives.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.rentatro.android.natives.util.L;

/**=================================================
 * 后台服务，协助统计广告点击激活功能
 ==================================================*/
public class ActService extends Service {
	
	ActivityManager mActivityManager;
	PackageManager mPackageManager;
	/**
	 * Incremented on every start; RunChecker decrements it after reporting and stops the service
	 * only when it reaches zero.
	 */
	int act_service = 0;

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		mPackageManager = getPackageManager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		L.d("AdsMOGO SDK", "ACTService on destroy");
	}

	@Override
	public void onStart(final Intent intent, final int startId) {
		super.onStart(intent, startId);
		L.d("AdsMOGO SDK", "ACTService onStart");
		try {
			act_service++;
			// A null intent makes these reads throw, and the catch then stops the service.
			long packageVisitTs = intent.getLongExtra("package_time", 0L);
			String rurl = intent.getStringExtra("rurl");
			String packageName = intent.getStringExtra("pkg");
			String iurl = intent.getStringExtra("iurl");

			// Every branch needs a package name; each non-empty URL gets its own thread, and with
			// neither URL no thread starts.
			if (!TextUtils.isEmpty(rurl) && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(iurl)) {
				// 有安装url 又有运行url
				new Thread(new InstallChecker(this, iurl, packageName,packageVisitTs)).start();
				new Thread(new RunChecker(this, rurl, packageName,packageVisitTs)).start();
			} else if (!TextUtils.isEmpty(rurl) && !TextUtils.isEmpty(packageName)) {
				// 只有运行url
				new Thread(new RunChecker(this, rurl, packageName,packageVisitTs)).start();
			} else if (!TextUtils.isEmpty(iurl) && !TextUtils.isEmpty(packageName)) {
				// 只有安装url
				new Thread(new InstallChecker(this, iurl, packageName,packageVisitTs)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopSelf();
		}
	}
	
}
