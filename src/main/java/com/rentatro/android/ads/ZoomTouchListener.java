/*
 * Turns on zoom and the built-in zoom controls of the ad web view only while more than one pointer
 * is down, and turns them off again for single-finger touches.
 */
package com.rentatro.android.ads;

import android.view.MotionEvent;
import android.view.View;

final class ZoomTouchListener implements View.OnTouchListener {
	private AndroidWebView webView;

	ZoomTouchListener(AndroidWebView paramAndroidWebView) {
		this.webView = paramAndroidWebView;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getPointerCount() > 1) {
			this.webView.adWebView.getSettings().setSupportZoom(true);
			this.webView.adWebView.getSettings().setBuiltInZoomControls(true);
		} else {
			this.webView.adWebView.getSettings().setSupportZoom(false);
			this.webView.adWebView.getSettings().setBuiltInZoomControls(false);
		}
		// Returning false lets the web view still handle the touch itself.
		return false;
	}
}
