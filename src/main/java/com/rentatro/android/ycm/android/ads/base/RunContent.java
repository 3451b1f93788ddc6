package com.rentatro.android.ycm.android.ads.base;

/**
 * One cycle of a controller's work, run on its AdHandlerThread.
 */
public interface RunContent {
	void run();
}
