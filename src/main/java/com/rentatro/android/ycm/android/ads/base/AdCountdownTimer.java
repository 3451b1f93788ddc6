package com.rentatro.android.ycm.android.ads.base;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main thread that can be paused and resumed. onTick gets the time left and the
 * percent already elapsed; onFinish runs once the time is used up.
 */
public abstract class AdCountdownTimer {
	private final long total;
	private final long interval;
	private long left;
	private boolean running;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			left -= interval;
			if (left <= 0) {
				running = false;
				left = 0;
				onFinish();
			} else {
				onTick(left, percent());
				handler.postDelayed(this, interval);
			}
		}
	};

	public AdCountdownTimer(long totalMs, long intervalMs) {
		total = totalMs;
		interval = intervalMs;
	}

	public abstract void onFinish();

	public abstract void onTick(long msLeft, int percent);

	private int percent() {
		return total <= 0 ? 100 : (int) ((total - left) * 100 / total);
	}

	public final synchronized void start() {
		pause();
		left = total;
		resume();
	}

	public final synchronized void pause() {
		running = false;
		handler.removeCallbacks(tick);
	}

	public final synchronized void resume() {
		if (!running && left > 0) {
			running = true;
			onTick(left, percent());
			handler.postDelayed(tick, interval);
		}
	}

	public final synchronized void cancel() {
		pause();
		left = 0;
	}
}
