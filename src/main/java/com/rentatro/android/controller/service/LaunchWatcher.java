package com.rentatro.android.controller.service;

import android.app.ActivityManager;
import android.content.Intent;

final class LaunchWatcher implements Runnable {
	private CountService service = null;
	private boolean running = false;
	private Intent intent = null;
	private String packageName = null;
	private long startTime = 0;

	public LaunchWatcher(CountService paramCountService,
			Intent paramIntent, String paramString, long paramLong) {
		this.service = paramCountService;
		this.running = true;
		this.intent = paramIntent;
		this.packageName = paramString;
		this.startTime = paramLong;
	}

	public final void run() {
		while (running) {
			String str = ((ActivityManager.RunningTaskInfo) service.activityManager
					.getRunningTasks(1).get(0)).topActivity.getPackageName();
			if (str.equals(packageName)) {
				running = false;
				if (service.customReport)
					CountService.sendCustomReport(service);
				else
					CountService.sendLaunchReport(service, intent);
				service.taskCount--;
				if (service.taskCount == 0) {
					service.stopSelf();
				}
				return;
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
