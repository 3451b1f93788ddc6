package com.rentatro.android.controller.adsmogoconfigsource.source;

import com.rentatro.android.ads.AndroidLayout;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigSource;

/**
 * The banner's config source for the 30-minute refresh: the AndroidConfigSource chain.
 */
public class LayoutConfigSource extends AndroidConfigSource {

	public LayoutConfigSource(AndroidLayout layout) {
		super(layout);
	}

	public void fetchConfig() {
		refreshConfig();
	}
}
