package com.rentatro.android.ycm.android.ads.base;

/**
 * Runs the thread's current RunContent, if one is set.
 */
public class WorkRunnable implements Runnable {
	private final AdHandlerThread thread;

	public WorkRunnable(AdHandlerThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		if (thread.runContent != null) {
			thread.runContent.run();
		}
	}
}
