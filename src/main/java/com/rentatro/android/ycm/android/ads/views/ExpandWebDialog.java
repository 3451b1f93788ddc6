/*
 * Shows an AdWebView in a black, non-cancelable, full-screen dialog with a close button in the
 * top-right corner. onCreate builds the layout: mainLayout holds mLayout, and mLayout holds the
 * web view, sized from the options or the screen, and the close button. onCreate also saves the
 * window attributes and attaches an OrientationListener, which resizes these views while holding
 * oriObject. Options must be set before the dialog is shown, and dismiss restores the saved
 * attributes and detaches the listener. The close button and the back key both close the dialog
 * only through the options' dismissRunnable.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.rentatro.android.ycm.android.ads.util.Utils;

import java.io.IOException;
import java.io.InputStream;

public class ExpandWebDialog extends Dialog {
	Context mContext;
	AdWebView mWebView;
	int mScreenWidth;
	int mScreenHeight;
	RelativeLayout mainLayout;
	RelativeLayout mLayout;
	DisplayMetrics mDisplay;
	DialogOptions mOptions;
	/**
	 * Lock shared with OrientationListener so that resize work runs one call at a time.
	 */
	Object oriObject = new Object();
	private RelativeLayout.LayoutParams webViewParams;
	private int layoutWidth;
	private int layoutHeight;
	/**
	 * Copy of the window attributes taken before onCreate zeroes the dim amount; dismiss restores
	 * it.
	 */
	private WindowManager.LayoutParams oldWinLayoutParam;
	private ImageView mCloseButton; // 关闭按钮
	/**
	 * Minimums in density-independent units, scaled to pixels in onCreate.
	 */
	private int mCloseButtonMinWidth = 50;
	private int mCloseButtonMinHeight = 50;
	private AdBannerLaunchListener mAdLaunchListener;

	/**
	 * web may be null, in which case onCreate creates a new AdWebView.
	 */
	public ExpandWebDialog(Context context, AdWebView web,
			DialogOptions options) {
		super(context);
		this.mContext = context;
		this.mWebView = web;
		this.mOptions = options;
	}

	protected RelativeLayout.LayoutParams createCloseLayoutParameters() {
		RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);

		return closeLayoutParams;
	}

	/**
	 * mLayout is built in onCreate, so dismiss relies on the dialog having been created. The
	 * orientation listener is detached before the views are removed, so no resize reaches a
	 * dismantled layout.
	 */
	@Override
	public void dismiss() {
		if (oldWinLayoutParam != null) {
			this.getWindow().setAttributes(oldWinLayoutParam);
		}
		mWebView.setAdOrientationChangeListener(null);
		mLayout.removeAllViews();
		super.dismiss();
	}

	/**
	 * Like setDialogOptions, but also updates the close button, so it must be called after
	 * onCreate. A null customClose leaves the image as it is, false loads the close image and true
	 * clears it. A cleared button stays clickable.
	 */
	public void expandDialogOptions(DialogOptions options) {
		this.mOptions = options;
		if (mOptions != null && mOptions.customClose != null) {
			if (!mOptions.customClose) {
				// Tries the bitmap helper first, and falls back to decoding the raw asset stream;
				// the stream is closed in every case.
				Bitmap b = Utils.loadAssetsBitmap(mContext,
						"ycm_mraid_close.png");
				if (b == null) {
					InputStream bitmapIs = AndroidUtilTool.openAssetStream(
							mContext, "ycm_mraid_close.png");
					try {
						b = Utils.convertStreamToBitmap(bitmapIs);
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						Utils.closeStream(bitmapIs);
					}
				}
				mCloseButton.setImageBitmap(b);
				mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				mCloseButton.setImageBitmap(null);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 11) {
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		this.setCancelable(false);
		mDisplay = mContext.getResources().getDisplayMetrics();
		Rect rectangle = new Rect();
		if (mContext instanceof Activity) {
			Activity activity = (Activity) mContext;
			Window window = activity.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		}
		mScreenWidth = mDisplay.widthPixels;
		// Subtracts the top of the activity's visible frame, the space taken above the dialog. For
		// example, 1920 - 63 gives 1857. For a non-activity context the rect stays zero, so the
		// full height is used.
		mScreenHeight = mDisplay.heightPixels - rectangle.top;
		// Truncated, so a density of 1.5 scales by 1 and the 50 minimum stays 50, while 3.0 gives
		// 150.
		int Density = (int) mDisplay.density;

		mCloseButtonMinWidth *= Density;
		mCloseButtonMinHeight *= Density;

		// mOptions is read without a null check here, so options must be set before the dialog is
		// shown. A missing or non-positive size falls back to the screen size.
		if (mOptions.width != null && mOptions.width > 0)
			layoutWidth = mOptions.width;
		else
			layoutWidth = mScreenWidth;
		if (mOptions.height != null && mOptions.height > 0)
			layoutHeight = mOptions.height;
		else
			layoutHeight = mScreenHeight;

		mainLayout = new RelativeLayout(mContext);
		ViewGroup.LayoutParams mainLayout_Params = new ViewGroup.LayoutParams(
				mScreenWidth, mScreenHeight);
		mainLayout.setLayoutParams(mainLayout_Params);
		this.setContentView(mainLayout);

		Window window = this.getWindow();
		WindowManager.LayoutParams windowAttribute = window.getAttributes();
		// Copied before dimAmount is changed, so dismiss can restore the original value.
		oldWinLayoutParam = new WindowManager.LayoutParams();
		oldWinLayoutParam.copyFrom(window.getAttributes());
		windowAttribute.dimAmount = 0.0F;
		window.setAttributes(windowAttribute);

		this.getWindow().setLayout(mScreenWidth, mScreenHeight);

		mLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				mScreenWidth, mScreenHeight);
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		mLayout.setLayoutParams(lParams);
		mainLayout.addView(mLayout);
		mContext.getResources().getConfiguration();

		if (this.mWebView == null) {
			this.mWebView = new AdWebView(mContext);
		}
		if (mWebView.isServerTransparent()) {
			mWebView.setBackgroundColor(Color.TRANSPARENT);
		}

		// Centered in mLayout, so a size smaller than the screen leaves black margins around the
		// web view.
		webViewParams = new RelativeLayout.LayoutParams(layoutWidth,
				layoutHeight);
		webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mWebView.setLayoutParams(webViewParams);
		mLayout.addView(mWebView);

		mCloseButton = new ImageView(mContext);
		mCloseButton.setMinimumHeight(mCloseButtonMinWidth);
		mCloseButton.setMinimumWidth(mCloseButtonMinHeight);
		mCloseButton.setBackgroundColor(Color.TRANSPARENT);
		// Only customClose == false adds the close image. When it is null or true, the button
		// stays a transparent, clickable area.
		if (mOptions != null && mOptions.customClose != null) {
			if (!mOptions.customClose)
			{
				Bitmap b = Utils.loadAssetsBitmap(mContext,
						"ycm_mraid_close.png");
				if (b == null) {
					InputStream bitmapIs = AndroidUtilTool.openAssetStream(
							mContext, "ycm_mraid_close.png");
					try {
						b = Utils.convertStreamToBitmap(bitmapIs);
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						Utils.closeStream(bitmapIs);
					}
				}
				mCloseButton.setImageBitmap(b);
				mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		}
		mCloseButton.setOnClickListener(new CloseClickListener(this));
		if (mCloseButton != null) {
			mCloseButton.setLayoutParams(createCloseLayoutParameters());
			mLayout.addView(mCloseButton);
		}

		// Removed again in dismiss.
		mWebView.setAdOrientationChangeListener(new OrientationListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
 
		// Because the dialog is non-cancelable, the back key closes it only through
		// dismissRunnable; the event still passes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击back按钮

			if (mOptions != null && mOptions.dismissRunnable != null) {
				mOptions.dismissRunnable.run();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 设置要用到的东东
	 */
	public void setDialogOptions(DialogOptions options) {
		// Only stores the options, and the close button is not refreshed; use expandDialogOptions
		// once the dialog exists.
		this.mOptions = options;

	}

}
