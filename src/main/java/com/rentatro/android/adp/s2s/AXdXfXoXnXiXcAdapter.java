/*
 * Requests a 320 by 50 banner on a background task and renders HTML in a WebView, reporting the
 * outcome to the core listener. handle checks the weak references, the scheduler and ad type 2,
 * and starts a longer timer. It then stores the default WebView user agent in URL-encoded form and
 * the banner size in screen pixels, and schedules AdfonicRequestTask. Both that task and
 * AdfonicWebClient are given this adapter. notifyResult stops the timer and reports at most once
 * by clearing the listener.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.L;
import com.rentatro.android.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

public class AXdXfXoXnXiXcAdapter extends AndroidAdapter {
	public AXdXfXoXnXiXcAdapter(AndroidConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
		L.v("AdsMOGO SDK", "AdfonicAdapter API start");
	}


	private int height;
	private int width;
	Activity activity;
	private double density;
	

	String userAgent = "";
	private WebView webView;

	/**
	 * Reports only while the activity is alive; clearing the listener afterward makes any second
	 * call do nothing beyond stopping the timer. If the activity is null or finishing, the
	 * listener is kept and nothing is reported.
	 */
	final void notifyResult(boolean success, ViewGroup v) {
		shoutdownTimer();
		if (activity == null || activity.isFinishing())
			return;
		if (adsMogoCoreListener != null) {
			if (!success) {
				adsMogoCoreListener.requestAdFail(v);
			} else {
				adsMogoCoreListener.requestAdSuccess(v, 70,
						width, height);
			}

			adsMogoCoreListener = null;
		}
	}

	/**
	 * If the UTF-8 encoding were unsupported, the input would be returned unencoded.
	 */
	private static String encodeUrl(String string) {
		try {
			string = URLEncoder.encode(string, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return string;
	}

	final void reportClick() {
		AndroidCore core = adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}
	}

	public final void loadHtmlContent(String html) {
		if (TextUtils.isEmpty(html) || activity == null) {
			return;
		}
		// The prefix declares UTF-8 and sets all padding and margins to zero, so the ad fills the
		// WebView edge to edge.
		html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;}</style>" + html;
		webView = new WebView(activity);
		// Color.alpha(0) is 0, which as a color is fully transparent.
		webView.setBackgroundColor(Color.alpha(0));
		webView.setWebViewClient(new AdfonicWebClient(this, (byte) 0));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		//设置WebView的编码
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

	}



	/**
	 * 切换广告时根据需要添加释放对象操作
	 */
	@Override
	public void clearCache() {
		if (webView != null) {
			webView = null;
		}
	}
	
	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {

	}
	AndroidConfigInterface configInterface;
	private AndroidConfigCenter configCenter;
	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if(configInterface!=null){
			
			WeakReference<Activity> tmp = configInterface.getActivityReference();
			if(tmp!=null){
				activity = tmp.get();
				if(activity!=null){
					TaskScheduler scheduler = configInterface.getScheduler();
					if(scheduler!=null){
						configCenter = configInterface.getAndroidConfigCenter();
						if(configCenter!=null){
							if(configCenter.getAdType()!=2){
								L.e("AdsMOGO SDK", "nonsupport type");
								notifyResult(false,null);
								return;
							}
							startTimer(TIMEOUT_TIME + 8000);
							density = AndroidScreenCalc.getDensity(activity);
							
							WebView wvTmp = new WebView(activity);
							// A temporary WebView is created only to read the default user agent,
							// which is kept URL-encoded in userAgent.
							userAgent = encodeUrl(wvTmp.getSettings().getUserAgentString());
							wvTmp = null;
			
							//banner size 320 x 50
							height = AndroidScreenCalc.convertToScreenPixels(50, density);
							width = AndroidScreenCalc.convertToScreenPixels(320, density);

							// A true return from schedule is treated as a failure and reported at
							// once.
							if (scheduler.schedule(new AdfonicRequestTask(this, (byte) 0), 0L, TimeUnit.SECONDS)) {
								notifyResult(false,null);
							}
						}
					}
					
				}
			}
		}
	}

	@Override
	public void onPageComplete() {
		reportClick();
	}

	/**
	 * Unlike the other adapters, this does not call super.requestTimeOut; it passes the current
	 * WebView, which may still be null, to the failure report.
	 */
	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "adfonic time out");
		notifyResult(false, webView);
	}

}
