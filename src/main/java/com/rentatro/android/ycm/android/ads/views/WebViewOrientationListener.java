/*
 * Forwards changes in configuration orientation to the AdWebView, ignoring the sensor's degree
 * value.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

final class WebViewOrientationListener extends OrientationEventListener {

	private AdWebView view;
	
	WebViewOrientationListener(AdWebView view, Context context) {
		super(context);
		this.view = view;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		int newOrientation = view.context.getResources().getConfiguration().orientation;
		// Only a change from view.lastOrientation gets through, so repeated sensor callbacks
		// within one orientation call onOrientationChange once.
		if (newOrientation != view.lastOrientation) {
			synchronized (this) {
				view.lastOrientation = newOrientation;
				view.onOrientationChange(newOrientation);
			}
		}
	}
	
	
}
