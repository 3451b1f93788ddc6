/*
 * Base for full-window ad dialogs: it keeps the ad material and the launching context, and records
 * the activity's requested orientation when it is built.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.rentatro.android.ycm.android.ads.base.AdEntity;
import com.rentatro.android.ycm.android.ads.base.AdMaterial;

public class BaseDialog extends Dialog {
	protected AdMaterial mAdMaterial;
	protected AdWebView mWebView;
	protected Context mContext;
	protected WindowManager.LayoutParams oldWinLayoutParam;
	protected int mContextOrientation = 0;
	protected int mRequestScreenWidth = 0;
	protected int mRequestScreenHeight = 0;
	protected int mRequestOrientation = 0;
	protected int mScreenWidth;
	protected int mScreenHeight;
	protected DisplayMetrics mDisplay;
	public BaseDialog(Context context,AdMaterial adMaterial) {
		super(context);
		this.mContext = context;
		this.mAdMaterial = adMaterial;
		if (context instanceof Activity) {
			// A non-activity context leaves mContextOrientation at 0.
			mContextOrientation = ((Activity) context).getRequestedOrientation();
		}
	}
	/**
	 * Forwards the entity only once a subclass has set mWebView; before that the entity is
	 * dropped.
	 */
	public void setMdata(AdEntity adentity) {
		if (mWebView!=null) {
			 mWebView.setmData(adentity);
		}
	}
}
