package com.rentatro.android.ycm.android.ads.common;

import com.rentatro.android.ycm.android.ads.util.LogUtil;

/**
 * Runs a job off the calling thread and hands its result to the listener on that same worker.
 */
public final class AdAsyncWorker {

	public interface AsyncJob {
		Object run();
	}

	public interface AsyncJobListener {
		void CallBack(Object result);
	}

	private AdAsyncWorker() {
	}

	public static void doAsyncJob(final AsyncJob job, final AsyncJobListener listener) {
		Thread worker = new Thread("AdAsyncWorker") {
			@Override
			public void run() {
				try {
					Object result = job.run();
					if (listener != null) {
						listener.CallBack(result);
					}
				} catch (RuntimeException e) {
					LogUtil.addErrorLog("async job failed: " + e);
				}
			}
		};
		worker.setDaemon(true);
		worker.start();
	}
}
