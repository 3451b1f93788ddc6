package com.rentatro.android.controller.service;

import android.app.ActivityManager;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.L;

final class ForegroundReporter implements Runnable {
	private CountService service = null;
	private boolean running = false;
	private long startTime = 0;
	private String packageName = null;
	private String url = null;
	public ForegroundReporter(CountService paramCountService,
			String paramString1, String paramString2,long paramLong) {
		this.service = paramCountService;
		this.running = true;
		this.startTime = paramLong;
		this.packageName = paramString2;
		this.url = paramString1;
	}

	public final void run() {
		while (this.running) {
			if(((ActivityManager.RunningTaskInfo) this.service.activityManager.getRunningTasks(1).get(0)).topActivity
				.getPackageName().equals(packageName)){
				this.running = false;
				
				L.i("AdsMOGO SDK", "rurlSpection ResponseCode is "+ new AndroidNetWorkHelper().getStatusCodeByGetType(url) + "    " + packageName);
				
				if (!this.running) {
					this.service.taskCount--;
					if (this.service.taskCount == 0)
						this.service.stopSelf();
				}
				return;
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException localInterruptedException) {
			}
			// give up after 30 minutes
			if (System.currentTimeMillis() - this.startTime > 1800000L) {
				this.running = false;
				this.service.stopSelf();
			}
		}
	}
}
