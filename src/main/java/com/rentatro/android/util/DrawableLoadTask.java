/*
 * Worker-thread half of AsyncDrawableLoader: it downloads one URL, stores a soft reference to the
 * result in the loader's cache, then posts a DrawableCallbackTask to the loader's handler for
 * delivery.
 */
package com.rentatro.android.util;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

final class DrawableLoadTask implements Runnable{
	private AsyncDrawableLoader loader;
	private String url;
	final DrawableCallback callback;
	
	DrawableLoadTask(AsyncDrawableLoader asyncDrawableLoader, String url, DrawableCallback callback) {
		this.loader = asyncDrawableLoader;
		this.url = url;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			Drawable drawable = AsyncDrawableLoader.downloadDrawable(url);
			loader.drawableCache.put(url, new SoftReference<Drawable>(drawable));
			// A failed download throws before this point, so the callback only hears about
			// completed downloads.
			loader.handler.post(new DrawableCallbackTask(this, drawable));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
