/*
 * Posted to the loader's handler so that the owning DrawableLoadTask's callback receives the
 * downloaded Drawable on the handler's thread instead of the worker.
 */
package com.rentatro.android.util;

import android.graphics.drawable.Drawable;

final class DrawableCallbackTask implements Runnable {
	
	private DrawableLoadTask task;
	private Drawable drawable;
	
	DrawableCallbackTask(DrawableLoadTask loadTask, Drawable drawable) {
		task = loadTask;
		this.drawable = drawable;
	}
	
	@Override
	public void run() {
		task.callback.onDrawableLoaded(drawable);
	}
	
}
