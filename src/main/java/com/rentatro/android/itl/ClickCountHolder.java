package com.rentatro.android.itl;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.util.L;

import java.util.HashMap;

/**
 * Interstitial and video adapters, by their key, that the landing page and video views report
 * clicks and closes to.
 */
public final class ClickCountHolder {

	private static ClickCountHolder instance = null;
	private static HashMap<String, AndroidAdapter> adapterMap = null;

	public static ClickCountHolder getInstance() {
		if (instance == null) {
			instance = new ClickCountHolder();
		}
		L.d("AdsMOGO SDK", "ClickCountHolder : " + instance);
		return instance;
	}

	public static HashMap<String, AndroidAdapter> getAdapterMap() {
		if (adapterMap == null) {
			adapterMap = new HashMap<String, AndroidAdapter>();
		}
		return adapterMap;
	}

	public static HashMap<String, AndroidAdapter> getAdapters() {
		return getAdapterMap();
	}
}
