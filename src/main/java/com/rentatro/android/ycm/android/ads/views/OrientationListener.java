package com.rentatro.android.ycm.android.ads.views;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Window;

import com.rentatro.android.ycm.android.ads.listener.AdOrientationChangeListener;
import com.rentatro.android.ycm.android.ads.util.LogUtil;

/**
 * On orientation change, resizes the dialog's layouts and window to the current screen size, and
 * the web view to the size its options ask for or, without one, to the screen size.
 */
final class OrientationListener implements AdOrientationChangeListener {
	private ExpandWebDialog dialog;

	OrientationListener(ExpandWebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onOrientationChanged(int orientation) {
		// Locks oriObject so that concurrent callbacks do not interleave their size updates.
		synchronized (dialog.oriObject) {
			LogUtil.addLog("expandDialog onOrientationChanged");
			// Does nothing until onCreate has built the layouts and attached the web view.
			if(dialog.mainLayout != null && dialog.mLayout != null && dialog.mWebView != null){
				Rect rectangle = new Rect();
				if (dialog.mContext instanceof Activity) {
					Activity activity = (Activity)dialog.mContext;
					Window window = activity.getWindow();
					window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
				}
				// Same size rule as onCreate: the top of the visible frame is subtracted from the
				// display height.
				dialog.mScreenWidth = dialog.mDisplay.widthPixels;
				dialog.mScreenHeight = dialog.mDisplay.heightPixels - rectangle.top;
				dialog.mainLayout.getLayoutParams().width = dialog.mScreenWidth;
				dialog.mainLayout.getLayoutParams().height = dialog.mScreenHeight;
				dialog.mLayout.getLayoutParams().width = dialog.mScreenWidth;
				dialog.mLayout.getLayoutParams().height = dialog.mScreenHeight;
				// The web view keeps the size the options ask for, as in onCreate.
				dialog.mWebView.getLayoutParams().width = dialog.mOptions.width != null && dialog.mOptions.width > 0
						? dialog.mOptions.width : dialog.mScreenWidth;
				dialog.mWebView.getLayoutParams().height = dialog.mOptions.height != null && dialog.mOptions.height > 0
						? dialog.mOptions.height : dialog.mScreenHeight;
				dialog.getWindow().setLayout(dialog.mScreenWidth, dialog.mScreenHeight);
			}
		}
	}
}
