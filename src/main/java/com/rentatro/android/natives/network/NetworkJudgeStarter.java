/*
 * Schedules a network check to start at once on a static background thread.
 */
package com.rentatro.android.natives.network;

import android.content.Context;

import com.rentatro.android.natives.util.L;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class NetworkJudgeStarter {
	/**
	 * A single thread is shared by all starters, so checks from several callers run one after
	 * another, and a check still waiting for the network holds up later ones.
	 */
	private static ScheduledExecutorService executor = Executors
			.newScheduledThreadPool(1);

	public final void startJudge(Context context,
			NetworkJudgeListener listener) {
		L.v("NativeKit", "start NetworkJudge");
		NetworkJudgeRunnable runnable = new NetworkJudgeRunnable(this, context, listener);
		executor.schedule(runnable, 0, TimeUnit.SECONDS);
	}
}
