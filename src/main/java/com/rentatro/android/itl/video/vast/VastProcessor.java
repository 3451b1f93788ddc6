package com.rentatro.android.itl.video.vast;

import android.content.Context;

/**
 * Resolves a VAST document given as text, following its wrappers, off the main thread, and tells
 * the listener on the main thread (as VastLoader does for a VAST URL).
 */
public final class VastProcessor {

	private VastLoader loader;

	public VastProcessor(Context context) {
		this.loader = new VastLoader(context);
	}

	public final void setListener(VastListener listener) {
		loader.listeners.clear();
		loader.addListener(listener);
	}

	public final void process(String vastXml) {
		new VastLoadTask(loader, null, vastXml).execute(new String[0]);
	}
}
