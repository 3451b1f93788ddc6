package com.rentatro.android.controller.service;

import android.content.pm.PackageInfo;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.L;

import java.util.Iterator;

final class InstallWatcher implements Runnable {
	private CountService service = null;
	private boolean running = false;
	private String url = null;
	private String packageName = null;
	private long startTime = 0;

	public InstallWatcher(CountService paramCountService,
			String paramString1, String paramString2,long paramLong) {
		this.service = paramCountService;
		running = true;
		this.url = paramString1;
		this.packageName = paramString2;
		this.startTime = paramLong;
	}

	public final void run() {
		while (running) {
			try {
				Iterator localIterator = service.packageManager
						.getInstalledPackages(4096).iterator();
				while (localIterator.hasNext()) {
					if (((PackageInfo) localIterator.next()).packageName.equals(packageName)) {
						L.i("AdsMOGO SDK", "iurlSpection ResponseCode is " + new AndroidNetWorkHelper().getStatusCodeByGetType(url) + "    " + packageName);
						running = false;
						return;
					}
				}

			} catch (Exception localException) {
				L.e("AdsMOGO SDK", "Install_runnable Exception e:"
						+ localException.getMessage());
				running = false;
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException ignored) {
			}

			// give up after 30 minutes
			if (System.currentTimeMillis() - startTime > 1800000L) {
				running = false;
				service.stopSelf();
				return;
			}
		}
	}
}
