package com.rentatro.android.ycm.android.ads.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.rentatro.android.ycm.android.ads.base.AdEntity;
import com.rentatro.android.ycm.android.ads.base.AdMaterial;
import com.rentatro.android.ycm.android.ads.base.RecordThread;
import com.rentatro.android.ycm.android.ads.common.AdManager;
import com.rentatro.android.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdBannerTrackListener;
import com.rentatro.android.ycm.android.ads.conListener.AdOnTouchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.rentatro.android.ycm.android.ads.listener.AdWebOldSdkListener;
import com.rentatro.android.ycm.android.ads.listener.OnActionListener;
import com.rentatro.android.ycm.android.ads.listener.OnLandingPageListener;
import com.rentatro.android.ycm.android.ads.util.EnumUtil;
import com.rentatro.android.ycm.android.ads.util.Utils;

/**
 * The banner's content inside AdView: one AdWebView showing the current creative. A confirm area
 * (in px, from the ad answer) limits where a touch counts as a click.
 */
public class AdContentView extends FrameLayout {
	private final AdWebView mWebView;
	private AdBannerTrackListener mTrackListener;
	private AdOnTouchListener mAdOnTouchListener;
	private AdBannerLaunchListener mAdLaunchListener;
	private RecordThread recordThread;
	private int confirmX, confirmY, confirmWidth, confirmHeight;

	public AdContentView(Context context) {
		super(context);
		mWebView = new AdWebView(context);
		mWebView.setPlacementType(EnumUtil.PLACEMENT_TYPES.inline);
		mWebView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return touch(v, event);
			}
		});
		addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private boolean touch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && confirmWidth > 0 && confirmHeight > 0) {
			boolean inside = event.getX() >= confirmX && event.getX() < confirmX + confirmWidth
					&& event.getY() >= confirmY && event.getY() < confirmY + confirmHeight;
			if (mTrackListener != null) {
				if (inside) {
					mTrackListener.onBannerInAreaClick();
				} else {
					mTrackListener.onBannerOutAreaClick();
				}
			}
			if (!inside) {
				return true;
			}
		}
		return mAdOnTouchListener != null && mAdOnTouchListener.onTouch(v, event);
	}

	/**
	 * Shows a creative at w x h px (the AdView's size), or at the material's size in dp when the
	 * AdView has none.
	 */
	public void setContent(AdMaterial material, int w, int h, int cx, int cy, int cw, int ch) {
		confirmX = cx;
		confirmY = cy;
		confirmWidth = cw;
		confirmHeight = ch;
		int width = w > 0 ? w : dp(material.getcWidth());
		int height = h > 0 ? h : dp(material.getcHeight());
		setLayoutParams(new android.widget.LinearLayout.LayoutParams(width, height));
		mWebView.setIssupportMraid(material.isMraid());
		mWebView.setIsTransparent(material.isTrans());
		mWebView.setBackgroundColor(material.isTrans() ? Color.TRANSPARENT : Color.WHITE);
		mWebView.setLoaded(false);
		mWebView.loadDataWithBaseURL(null, material.getcHtmlData(), "text/html", "utf-8", null);
		if (AdManager.isAnimation()) {
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(500);
			startAnimation(fade);
		}
	}

	private int dp(String size) {
		try {
			return Utils.dip2px(getContext(), Float.parseFloat(size));
		} catch (Exception e) {
			return LayoutParams.WRAP_CONTENT;
		}
	}

	public void setAdTrackListener(AdBannerTrackListener listener) {
		mTrackListener = listener;
	}

	public void setAdWebViewLoadedListener(AdWebViewLoadedListener listener) {
		mWebView.setAdWebLoadedListener(listener);
	}

	public void setAdOnTouchListener(AdOnTouchListener listener) {
		mAdOnTouchListener = listener;
	}

	public void setOnActionListener(OnActionListener listener) {
		mWebView.setOnActionListener(listener);
	}

	public void setAdLaunchListener(AdBannerLaunchListener listener) {
		mAdLaunchListener = listener;
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		mWebView.setAdWebOldSdkListener(listener);
	}

	public void SetBrowserShareListener(OnLandingPageListener listener) {
		mWebView.SetBrowserShareListener(listener);
	}

	public void setMdata(AdEntity data) {
		mWebView.setmData(data);
	}

	public void setAdDownloadTrack(String track) {
		mWebView.setmDownloadTrack(track);
	}

	/** A blow creative: the microphone level goes to the page. */
	public void startblow() {
		if (recordThread == null) {
			recordThread = new RecordThread(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					mWebView.loadRecord(String.valueOf(msg.what));
				}
			});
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
		mWebView.loadSupportSensor();
	}

	public void loadSdkInfo() {
		mWebView.loadSdkInfo();
	}

	public void closeSensor() {
		mWebView.closeSensor();
	}

	public void openSensor() {
		mWebView.openSensor();
	}

	public void onShareClicked() {
		mWebView.onShareClicked();
	}
}
