package com.rentatro.android.ycm.android.ads.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentatro.android.ycm.android.ads.base.AdCountdownTimer;
import com.rentatro.android.ycm.android.ads.base.AdMaterial;
import com.rentatro.android.ycm.android.ads.base.RecordThread;
import com.rentatro.android.ycm.android.ads.conListener.AdFsLaunchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdFsTrackListener;
import com.rentatro.android.ycm.android.ads.conListener.AdOnTouchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.rentatro.android.ycm.android.ads.listener.AdWebOldSdkListener;
import com.rentatro.android.ycm.android.ads.listener.OnActionListener;
import com.rentatro.android.ycm.android.ads.listener.OnLandingPageListener;
import com.rentatro.android.ycm.android.ads.util.EnumUtil;
import com.rentatro.android.ycm.android.ads.util.Utils;

/**
 * The full-screen ad: the creative over the whole screen for mNumber seconds, counted from the
 * loaded page, with the time left at the top right; tapping it is the user's close.
 */
public class FsDialog extends BaseDialog {
	AdFsTrackListener mTrackListener;
	int mNumber = 5;
	TextView mTxtTimer;
	AdOnTouchListener mAdOnTouchListener;
	AdWebViewLoadedListener mAdWebLoadedListener;
	AdCountdownTimer countDowntimer;
	private AdFsLaunchListener mAdFsLaunchListener;
	private RecordThread recordThread;

	public FsDialog(Context context, AdMaterial adMaterial) {
		super(context, adMaterial);
		mWebView = new AdWebView(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (mContext instanceof Activity && Utils.isUserAllowOrientation(mContext)) {
			if (mRequestOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (mRequestOrientation == Configuration.ORIENTATION_PORTRAIT) {
				((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		FrameLayout layout = new FrameLayout(mContext);
		if (mAdMaterial.isTrans()) {
			mWebView.setBackgroundColor(Color.TRANSPARENT);
		}
		mWebView.setIssupportMraid(mAdMaterial.isMraid());
		mWebView.setIsTransparent(mAdMaterial.isTrans());
		mWebView.setPlacementType(EnumUtil.PLACEMENT_TYPES.interstitial);
		mWebView.setWebViewClient(new FsDialogWebViewClient(this));
		mWebView.setOnTouchListener(new FsDialogTouchListener(this));
		layout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mTxtTimer = new TextView(mContext);
		mTxtTimer.setTextColor(Color.WHITE);
		mTxtTimer.setBackgroundColor(0x99000000);
		mTxtTimer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTrackListener != null) {
					mTrackListener.onFsCustomClose();
				}
				dismiss();
			}
		});
		FrameLayout.LayoutParams timerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		layout.addView(mTxtTimer, timerParams);
		setContentView(layout);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		countDowntimer = new FsDialogCountdownTimer(this, mNumber * 1000L, 1000L);
		mWebView.loadDataWithBaseURL(null, mAdMaterial.getcHtmlData(), "text/html", "utf-8", null);
	}

	@Override
	public void dismiss() {
		stopTimer();
		endblow();
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		if (mContext instanceof Activity) {
			((Activity) mContext).setRequestedOrientation(mContextOrientation);
		}
		super.dismiss();
		if (mAdFsLaunchListener != null) {
			mAdFsLaunchListener.fsFinish();
		}
	}

	public void setTimeNumber(int seconds) {
		mNumber = seconds;
	}

	public void setAdDownloadTrack(String track) {
		if (mWebView != null && track != null) {
			mWebView.setmDownloadTrack(track);
		}
	}

	public void setRequestOrientation(int orientation, int screenWidth, int screenHeight) {
		mRequestOrientation = orientation;
		mRequestScreenWidth = screenWidth;
		mRequestScreenHeight = screenHeight;
	}

	public void setAdWebViewLoadedListener(AdWebViewLoadedListener listener) {
		mAdWebLoadedListener = listener;
	}

	public void setAdOnTouchListener(AdOnTouchListener listener) {
		mAdOnTouchListener = listener;
	}

	public void setAdTrackListener(AdFsTrackListener listener) {
		mTrackListener = listener;
	}

	public void setOnActionListener(OnActionListener listener) {
		if (mWebView != null) {
			mWebView.setOnActionListener(listener);
		}
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		if (mWebView != null) {
			mWebView.setAdWebOldSdkListener(listener);
		}
	}

	public void setAdFsLaunchListener(AdFsLaunchListener listener) {
		mAdFsLaunchListener = listener;
	}

	public void SetBrowserShareListener(OnLandingPageListener listener) {
		if (mWebView != null) {
			mWebView.SetBrowserShareListener(listener);
		}
	}

	public void stopTimer() {
		if (countDowntimer != null) {
			countDowntimer.cancel();
		}
	}

	/** The landing page is open: the time stands still. */
	public void parseTimer() {
		if (countDowntimer != null) {
			countDowntimer.pause();
		}
	}

	public void resumeTimer() {
		if (countDowntimer != null) {
			countDowntimer.resume();
		}
	}

	public void closeSensor() {
		if (mWebView != null) {
			mWebView.closeSensor();
		}
	}

	public void openSensor() {
		if (mWebView != null) {
			mWebView.openSensor();
		}
	}

	public void onShareClicked() {
		if (mWebView != null) {
			mWebView.onShareClicked();
		}
	}

	public void startblow() {
		if (recordThread == null) {
			recordThread = new RecordThread(new FsDialogRecordHandler(this));
		}
		recordThread.startBlow();
	}

	public void endblow() {
		if (recordThread != null) {
			recordThread.stopBlow();
			recordThread = null;
		}
	}

	public void loadSupportSensor() {
		if (mWebView != null) {
			mWebView.loadSupportSensor();
		}
	}

	public void loadSdkInfo() {
		if (mWebView != null) {
			mWebView.loadSdkInfo();
		}
	}
}
