/*
 * Four-thread scheduled executor that AdImageCache uses for image downloads; schedule returns
 * false when the task was accepted and true when it was not.
 */
package com.rentatro.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class OfflineCacheScheduler {

	private ScheduledExecutorService scheduler = null;
	
	public OfflineCacheScheduler() {
		scheduler = Executors.newScheduledThreadPool(4);
	}
	
	public final boolean schedule(Runnable command, long delay,TimeUnit unit) {
		try {
            if (scheduler != null && !scheduler.isShutdown()) {
            	// A rejection or other exception is logged and falls through to return true.
            	scheduler.schedule(command, delay, unit);
                return false;
            }
		} catch (Exception e) {
			  L.e("Acme", "AndroidOfflineCacheScheduledExecutorService err:" + e);
		}
		L.e("Acme", "AndroidOfflineCacheScheduledExecutorService is null or isShutdown");
        return true;
	}
	
}
