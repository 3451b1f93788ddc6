/*
 * Polls the installed-package list once a second until the target package appears, then requests
 * the install URL once and ends. It reads the package manager owned by the service. When thirty
 * minutes have passed since the visit timestamp it stops the service. On a match it returns
 * without stopping the service or touching the service's start counter.
 */
package com.rentatro.android.natives.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.rentatro.android.natives.config.HttpRequester;
import com.rentatro.android.natives.util.L;

import java.util.List;

/**=================================================
 * 安装url监测线程
 ==================================================*/
final class InstallChecker implements Runnable {
	private String packageName;
	private String installUrl;
	private ActService service;
	/**
	 * Loop flag, cleared on a match, on an error while listing packages, or on timeout.
	 */
	private boolean status;
	private long packageVisitTs;

	public InstallChecker(ActService service, String url, String pkg, long ts) {
		this.service = service;
		this.status = true;
		this.installUrl = url;
		this.packageName = pkg;
		this.packageVisitTs = ts;
	}

	@Override
	public final void run() {
		while (status) {// 半小时之内 不断轮询检测App是否已经安装，直到安装为止
			try {
				List<PackageInfo> packages = this.service.mPackageManager
						.getInstalledPackages(PackageManager.GET_PERMISSIONS);
				for (PackageInfo packageInfo : packages) {
					if (packageInfo.packageName.equals(this.packageName)) {// 找到指定的packageName说明应用程序已经安装
						final int iCode = new HttpRequester().requestStatusCode(installUrl);// 安装执行链接
						L.i("AdsMOGO SDK", "iurlSpection ResponseCode is " + iCode + "    " + packageName);
						this.status = false;
						return;
					}
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "Install_runnable Exception e:" + e.getMessage());
				this.status = false;
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
			}
			// The limit of 1800000 ms is thirty minutes; with a timestamp of 0 (the intent
			// default) the elapsed time is far above it, so the service stops after the first
			// check.
			long waitTime = System.currentTimeMillis() - this.packageVisitTs;
			if (waitTime > 1800000L) {
				this.status = false;
				this.service.stopSelf();
				return;
			}
		}
	}
}
