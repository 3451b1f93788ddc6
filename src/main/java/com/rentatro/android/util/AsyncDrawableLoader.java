/*
 * Loads network images as Drawables on a five-thread pool and caches them by URL behind soft
 * references, which the garbage collector may clear under memory pressure. loadDrawable either
 * returns a cached Drawable at once or returns null after queuing a DrawableLoadTask, which later
 * stores the result and posts the callback through handler.
 */
package com.rentatro.android.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncDrawableLoader {

    /**
     * Public so DrawableLoadTask can fill it from worker threads; ConcurrentHashMap allows those
     * concurrent writes.
     */
    public Map<String, SoftReference<Drawable>> drawableCache = new ConcurrentHashMap<String,SoftReference<Drawable>> ();

    private ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so that thread must have
     * one and callbacks run on it.
     */
    final Handler handler = new Handler();

    public AsyncDrawableLoader() {

    }

    protected static Drawable downloadDrawable(String url) {
        try {
            URL m = new URL(url);
            URLConnection conn = m.openConnection();
            // Both timeouts are 30 seconds.
            conn.setReadTimeout(30000);//设置超时
            conn.setConnectTimeout(30000);
            InputStream is = conn.getInputStream();
            try {
                // Any failure is rethrown unchecked; the name argument is only a source label for
                // the decoder.
                Drawable d = Drawable.createFromStream(is, "image.png");
                return d;
            } finally {
                is.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 异步加载图片
     * @param url
     * @param callback
     */
    public Drawable loadDrawable(final String url, final DrawableCallback callback) {
        if (drawableCache.containsKey(url)) {
            SoftReference<Drawable> softReference = drawableCache.get(url);
            // A cleared soft reference falls through to a fresh download.
            if (softReference.get() != null) {
                return softReference.get();
            }
        } else {
            drawableCache.remove(url);
        }

        // Null tells the caller the image will arrive through callback; calls repeated before
        // completion queue repeat downloads.
        executor.submit(new DrawableLoadTask(this, url, callback)); //异步加载图片
        return null;
    }
}
