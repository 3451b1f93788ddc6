/*
 * Thread that asks the layout's core to rotate to the next ad for the given group, away from the
 * caller's thread.
 */
package com.rentatro.android.ads;

import android.view.ViewGroup;

final class LayoutLoader extends Thread {

	private AndroidLayout layout;
	private ViewGroup group;

	LayoutLoader(AndroidLayout layout,ViewGroup group) {
		this.layout = layout;
		this.group = group;
	}

	public final void run() {
		layout.androidCore.rotateToNextAd(group);
	}
}
