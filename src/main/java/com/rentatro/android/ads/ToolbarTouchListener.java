/*
 * Handles touches on the web view's toolbar buttons. It tells AndroidWebView about each press and
 * release, and acts only on a release that lands inside the button's visible area. The button's
 * view id picks the action, which is applied to whichever of the two web views exists.
 */
package com.rentatro.android.ads;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.rentatro.android.splash.AndroidSplash;
import com.rentatro.android.util.L;

final class ToolbarTouchListener implements View.OnTouchListener {
	private AndroidWebView webView;

	public ToolbarTouchListener(AndroidWebView paramAndroidWebView) {
		this.webView = paramAndroidWebView;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions are consumed with no effect.
		if (paramMotionEvent.getAction() == 0) {
			AndroidWebView.onButtonDown(this.webView, paramView.getId());
		} else if (paramMotionEvent.getAction() == 1) {
			AndroidWebView.onButtonUp(this.webView, paramView.getId());
			// The release point is checked against the locally visible rect, so a finger dragged
			// off the button before lifting only produces a debug log.
			Rect localRect = new Rect();
			paramView.getLocalVisibleRect(localRect);
			if ((paramMotionEvent.getX() >= localRect.left)
					&& (paramMotionEvent.getX() <= localRect.right)
					&& (paramMotionEvent.getY() >= localRect.top)
					&& (paramMotionEvent.getY() <= localRect.bottom)) {
				// If neither web view exists, no button does anything, close included.
				if ((this.webView.webView != null)
						|| (this.webView.adWebView != null)) {
					int i = paramView.getId();
					// Ids map as 1 back, 2 forward, 3 reload, 4 open in browser, 5 close, 6 stop
					// or reload.
					if (i == 1) {
						if (this.webView.webView != null)
							this.webView.webView.goBack();
						if (this.webView.adWebView != null)
							this.webView.adWebView.goBack();
					} else if (i == 2) {
						if (this.webView.webView != null)
							this.webView.webView.goForward();
						if (this.webView.adWebView != null)
							this.webView.adWebView.goForward();
					} else if (i == 4) {
						AndroidWebView.openInBrowser(this.webView);
					} else if (i == 3) {
						if (this.webView.webView != null)
							this.webView.webView.reload();
						if (this.webView.adWebView != null)
							this.webView.adWebView.reload();
					} else if (i == 6) {
						// The tag tells whether the button currently acts as stop (6) or reload.
						try {
							// A non-numeric tag throws NumberFormatException and a null tag throws
							// NullPointerException; both are caught and only printed.
							if (Integer.parseInt(paramView.getTag().toString()) == 6) {
								if (this.webView.webView != null) {
									this.webView.webView.stopLoading();
									AndroidWebView.onWebViewStopped(this.webView);
								}
								if (this.webView.adWebView != null) {
									this.webView.adWebView.stopLoading();
									AndroidWebView.onAdWebViewStopped(this.webView);
								}
							} else {
								if (this.webView.webView != null)
									this.webView.webView.reload();
								if (this.webView.adWebView != null)
									this.webView.adWebView.reload();
							}
						} catch (Exception localException) {
							localException.printStackTrace();
						}
					} else if (i == 5) {
						// The splash listener is notified before the browser closes.
						if ((AndroidSplash.splashListener != null)
								&& (this.webView.isSplash))
							AndroidSplash.splashListener.onSplashClose();
						this.webView.closeBrowser();
					}
				}
			} else
				L.d(
						"Worker SDK",
						paramMotionEvent.getX() + "," + localRect.left + ","
								+ localRect.right + "," + localRect.top + ","
								+ localRect.bottom + ","
								+ paramMotionEvent.getY());
		}
		// Returning true consumes every event, so the view gets none of its default touch
		// handling.
		return true;
	}
}
