/*
 * Wraps a two-thread scheduled executor. execute runs a task as soon as a thread is free and
 * schedule runs it after a delay; both return false when the task is accepted and true when the
 * pool is shut down or rejects it. shutdown lets queued work finish, while shutdownNow interrupts
 * running tasks and drops queued ones. Either way, later submissions are refused.
 */
package com.rentatro.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {

	private ScheduledExecutorService scheduler = null;
	
	public TaskScheduler() {
		scheduler = Executors.newScheduledThreadPool(2);
	}
	
	public final void shutdown() {
		
		try {
            if (scheduler != null) {
            	scheduler.shutdown();
            }
		} catch (Exception e) {
			  L.e("Acme", "AndroidScheduledExecutorService err:" + e);
		}
	}
	
	public final boolean execute(Runnable command) {
		try {
            // Checking isShutdown first turns submissions after shutdown into a logged refusal
            // instead of an exception.
            if (scheduler != null && !scheduler.isShutdown()) {
            	scheduler.execute(command);
                return false;
            }
		} catch (Exception e) {
			  L.e("Acme", "AndroidScheduledExecutorService err:" + e);
		}
		L.e("Acme", "scheduler is null or isShutdown");
        return true;
	}
	
	public final boolean schedule(Runnable command, long delay,TimeUnit unit) {
		try {
            if (scheduler != null && !scheduler.isShutdown()) {
            	scheduler.schedule(command, delay, unit);
                return false;
            }
            
		} catch (Exception e) {
			 L.e("Acme", "AndroidScheduledExecutorService err:" + e);
		}
		L.e("Acme", "scheduler is null or isShutdown");
        return true;
	}
	
	public final void shutdownNow() {
		
		try {
            if (scheduler != null ) {
            	// The tasks that never started are returned by shutdownNow and discarded here.
            	scheduler.shutdownNow();
            }
		} catch (Exception e) {	 
			L.e("Acme", "AndroidScheduledExecutorService err:" + e);
    	}
	}
}
