package com.rentatro.android.itl;

import com.rentatro.android.adapter.AndroidAdapter;

import java.lang.ref.WeakReference;

/**
 * Finishes an adapter that the core dropped and frees its cache (as controller.AdapterCleanupRunnable
 * does for the banner).
 */
final class AdapterRemoveTask implements Runnable {

	private WeakReference<AndroidAdapter> adapterRef;

	AdapterRemoveTask(AndroidInterstitialCore core, WeakReference<AndroidAdapter> adapterRef) {
		this.adapterRef = adapterRef;
	}

	@Override
	public final void run() {
		if (adapterRef == null) {
			return;
		}
		AndroidAdapter adapter = adapterRef.get();
		if (adapter != null) {
			adapter.finish();
			adapter.clearCache();
		}
		adapterRef.clear();
		adapterRef = null;
	}
}
