/*
 * Serves banner ads. handle checks that the config allows banner type 2, starts a timeout,
 * captures a URL-encoded user agent and a density-scaled 320 by 50 size, then schedules the banner
 * request task. serveBanner loads a returned body into a WebView whose injected script navigates
 * to internal URLs to signal image loads or failure, which the banner WebView client handles.
 * notifyRequestResult reports success, with the banner size, or failure once to
 * adsMogoCoreListener and then clears it. After that, the timeout, finish and repeated results no
 * longer reach the listener.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.Logger;
import com.rentatro.android.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

public class SXmXaXaXtXoAdapter extends AndroidAdapter {

	public SXmXaXaXtXoAdapter(AndroidConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	Activity activity;
	AndroidConfigInterface configInterface;
	private AndroidConfigCenter configCenter;
	/**
	 * Has four %s slots, filled in order: adspace, pub, device and ownid; the dimension is fixed
	 * in the URL.
	 */
	static String requestUrlTemplate = "http://soma.smaato.net/oapi/reqAd.jsp?adspace=%s&pub=%s&beacon=true&device=%s&dimension=xxlarge&client=somaapi-401&format=img&response=HTML&ownid=%s&formatstrict=TRUE";
	String userAgent = "";

	private WebView bannerWebView;
	/**
	 * Static, and held only briefly in handle to read the user agent before being cleared.
	 */
	private static WebView cachedWebView;

	private double density;
	private double bannerWidth;
	private double bannerHeight;

	/**
	 * The timer is stopped first so a pending timeout cannot report a second time. The result is
	 * dropped if the activity is gone or finishing, or if the listener has already been used.
	 */
	final void notifyRequestResult(boolean success, ViewGroup adsMogoFuncView) {
		shoutdownTimer();
		
		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (adsMogoCoreListener == null) {
			return;
		}

		if (!success) {
			adsMogoCoreListener.requestAdFail(adsMogoFuncView);
		} else {
			// Width and height come from handle and are truncated toward zero when cast to int.
			adsMogoCoreListener.requestAdSuccess(adsMogoFuncView, 35, (int)bannerWidth, (int)bannerHeight);
		}
		// Clearing the listener makes this a one-time report; later calls return early.
		adsMogoCoreListener = null;
	}

	private static String encodeUrl(String agent) {
		String encodeUrl = agent;
		try {
			encodeUrl = URLEncoder.encode(agent, "utf-8");
		} catch (UnsupportedEncodingException e) {

		}
		return encodeUrl;

	}

	/**
	 * Counts a click against this adapter's ration through the core, if the weak core reference is
	 * still alive; exceptions are only printed.
	 */
	final void reportClick() {
		try {
			AndroidCore core = adsMogoCoreReference.get();
			if (core != null) {
				core.countClick(getRation());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	

	/**
	 * Does nothing if handle never set an activity.
	 */
	public final void serveBanner(String body) {


		if (activity != null) {

			Logger.d("Acme SDK",
					"Serving Smaato type: banner");
			bannerWebView = new WebView(activity);

			bannerWebView.getSettings().setJavaScriptEnabled(true);
			bannerWebView.getSettings()
					.setJavaScriptCanOpenWindowsAutomatically(true);
			bannerWebView.setHorizontalScrollBarEnabled(false);
			bannerWebView.setVerticalScrollBarEnabled(false);
			// Every width="300" attribute becomes 320, matching the 320-unit width used in handle.
			body = body.replace("width=\"300\"", "width=\"320\"");
			
			// The injected script signals fail at once if there are no img elements. Otherwise it
			// starts a 15-second timer that later signals fail, and each image load navigates with
			// that image's natural width and height, the image count and its 1-based index.
			String content = "<style type='text/css'>*{padding:0px;margin:0px;}</style><body >"
					+ body
					+ "<script language='javascript' type='text/javascript'>var timer;function loadAdTimeOut(){window.location.href='acme://acme.example/?action=fail'}function clearAdTimeout(){clearTimeout(timer);}var imgs = document.getElementsByTagName('img');if(imgs.length<1){window.location.href='acme://acme.example/?action=fail'}else{timer = setTimeout('loadAdTimeOut()',15000);for(i = 0;i < imgs.length; i++){imgs[i].imgIndex = i+1;imgs[i].onload=function(){with(new Image){src = this.src;window.location.href='acme://acme.example/?action=onload&width='+width+'&height='+height+'&length='+imgs.length+'&index='+this.imgIndex;}}}}</script></body>";
			
			bannerWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
			bannerWebView
					.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			bannerWebView
					.setWebViewClient(new SmaatoBannerWebViewClient(this));
		}
	}
	
	@Override
	public void clearCache() {
		// Drops the banner view so a later serveBanner builds a new one.
		if(bannerWebView != null) {
			bannerWebView.clearCache(true);
			bannerWebView = null;
		}
		super.clearCache();
	}

	

	@Override
	public void finish() {

		Logger.d("Acme SDK", "Smaato Finished");
		
		adsMogoCoreListener = null;


	}

	@Override
	public void handle() {


		// A missing config interface, activity, scheduler or config center returns silently
		// without notifying the listener; only a wrong ad type reports failure.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (null == configInterface) {
			return;
		}
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (null == activityReference) {
			return;
		}
		activity = activityReference.get();
		if (null == activity) {
			return;
		}
		TaskScheduler scheduler = configInterface.getScheduler();
		if(null == scheduler) {
			return;
		}
		
		configCenter = configInterface.getAndroidConfigCenter();
		if (null == configCenter) {
			return;
		}
		// Only ad type 2 is handled by this adapter.
		if (configCenter.getAdType() != 2) {
			Logger.e("Acme SDK", "nonsupport type");
			notifyRequestResult(false, null);
			return;
		}

		// 开启超时定时器
		startTimer(TIMEOUT_TIME + 8000);
		// 获取ua

		cachedWebView = new WebView(activity);
		// The user agent is URL-encoded once so it can be placed directly in a query string.
		userAgent = activity == null ? "" : encodeUrl(cachedWebView
		.getSettings().getUserAgentString());

		cachedWebView = null;

		// 获取尺寸

		density = AndroidScreenCalc.getDensity(activity);

		// The banner is 320 by 50 units, converted to screen pixels using the density.
		bannerHeight = AndroidScreenCalc.convertToScreenPixels(50, density);

		bannerWidth = AndroidScreenCalc.convertToScreenPixels(320, density);
		configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
		
		 if (scheduler.schedule(new SmaatoBannerRequestTask(this,  this,
					getRation()), 0L, TimeUnit.SECONDS)) {
				notifyRequestResult(false, null);
		 }
	}

	/**
	 * A completed page is counted as a click through reportClick.
	 */
	@Override
	public void onPageComplete() {
		reportClick();
	}

	/**
	 * Passes the banner view along with the failure; it is still null if no body has been served
	 * yet.
	 */
	@Override
	public void requestTimeOut() {
		Logger.e("Acme SDK", "smaato API time out");
		notifyRequestResult(false, bannerWebView);
	}

	@Override
	public Ration click() {
		return null;
	}

}
