package com.rentatro.android.controller;

import com.rentatro.android.adapter.AndroidAdapter;

import java.lang.ref.WeakReference;

/**
 * 广适配器清理任务，提供广告对象引用清理
 *
 */
final class AdapterCleanupRunnable implements Runnable {

    /** 进行清理的广告对象 */
	private WeakReference<AndroidAdapter> adapterRef;

    /** 是否跳过 finish 動作 */
	private boolean skipFinish;

    /**
     * Android 适配器清理任务构造器
     *
     * @param adapterRef
     * @param skipFinish
     */
	public AdapterCleanupRunnable(AndroidCore core, WeakReference<AndroidAdapter> adapterRef, boolean skipFinish) {
		// The core argument is not kept.
		this.adapterRef = adapterRef;
		this.skipFinish = skipFinish;
	}

	@Override
	public final void run() {

		if (adapterRef != null) {

            // The adapter may already have been collected; then only the reference is dropped.
            final AndroidAdapter adapter = adapterRef.get();

            if (adapter != null) {

                if(!skipFinish) {

                    // finish() always runs before clearCache() unless skipFinish is set.
                    adapter.finish();
                }
                /** 释放广告平台产生的广告缓存 */
                adapter.clearCache();
            }

			// let go of the ref; the weakref is no longer needed
			adapterRef.clear();
			// Nulling the field makes any later run of this task a no-op.
			adapterRef = null;
		}
	}
}
