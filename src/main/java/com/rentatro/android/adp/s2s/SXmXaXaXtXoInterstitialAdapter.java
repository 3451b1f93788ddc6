/*
 * Serves interstitial ads. handle checks for ad type 128, creates a full-screen dialog bound to
 * this adapter, starts a timeout, captures a URL-encoded user agent and the density, then runs the
 * interstitial request task on a new thread. serveInterstitial loads a returned body into a
 * WebView whose script signals image loads or failure to the interstitial WebView client.
 * markReady records the load and reports success. showInterstitialAd shows the WebView in the
 * dialog at dialogWidth by dialogHeight, truncated to int, and closeInterstitialAD closes the
 * dialog.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.ads.ShowFullScreenDialog;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class SXmXaXaXtXoInterstitialAdapter extends AndroidAdapter {
	
	public SXmXaXaXtXoInterstitialAdapter(
			AndroidConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}
	
	Activity activity;
	double dialogWidth;
	double dialogHeight;
	AndroidConfigInterface configInterface;
	private AndroidConfigCenter configCenter;
	/**
	 * Has five %s slots, filled in order: adspace, pub, device, dimension and ownid.
	 */
	static String requestUrlTemplate = "http://soma.smaato.net/oapi/reqAd.jsp?adspace=%s&pub=%s&beacon=true&device=%s&dimension=%s&client=somaapi-401&format=img&response=HTML&ownid=%s&formatstrict=TRUE";
	String userAgent = "";
	
	private ShowFullScreenDialog fullScreenDialog;
	
	private WebView interstitialWebView;
	private static WebView cachedWebView;
	
	double density;
	/**
	 * Becomes true in markReady once the ad has loaded.
	 */
	boolean adLoaded = false;
	
	private static String encodeUrl(String agent) {
		String encodeUrl = agent;
		try {
			encodeUrl = URLEncoder.encode(agent, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return encodeUrl;
		
	}

	
	/**
	 * The flag is set before success is reported, so it is already true when the result goes out.
	 */
	public final void markReady() {
		adLoaded = true;
		sendInterstitialRequestResult(true);
	}
	

	
	public final void serveInterstitial(String body) {
		
		
		if (activity != null) {

			Logger.d("Acme SDK",
					"Serving Smaato type: Interstitial");
			interstitialWebView = new WebView(activity);

			interstitialWebView.getSettings().setJavaScriptEnabled(true);
			interstitialWebView.getSettings()
					.setJavaScriptCanOpenWindowsAutomatically(true);
			interstitialWebView.setHorizontalScrollBarEnabled(false);
			interstitialWebView.setVerticalScrollBarEnabled(false);
			// Same script as the banner: it signals fail at once when there are no images,
			// otherwise starts a 15-second fail timer, and each image load navigates with that
			// image's natural size, the image count and its 1-based index.
			String content = "<style type='text/css'>*{padding:0px;margin:0px;}</style><body >"
					+ body
					+ "<script language='javascript' type='text/javascript'>var timer;function loadAdTimeOut(){window.location.href='acme://acme.example/?action=fail'}function clearAdTimeout(){clearTimeout(timer);}var imgs = document.getElementsByTagName('img');if(imgs.length<1){window.location.href='acme://acme.example/?action=fail'}else{timer = setTimeout('loadAdTimeOut()',15000);for(i = 0;i < imgs.length; i++){imgs[i].imgIndex = i+1;imgs[i].onload=function(){with(new Image){src = this.src;window.location.href='acme://acme.example/?action=onload&width='+width+'&height='+height+'&length='+imgs.length+'&index='+this.imgIndex;}}}}</script></body>";
			
			interstitialWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
			interstitialWebView
					.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			interstitialWebView
					.setWebViewClient(new SmaatoInterstitialWebViewClient(this));
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	/**
	 * Runs the base cleanup first, then closes the dialog if handle created one.
	 */
	@Override
	public void closeInterstitialAD() {
		super.closeInterstitialAD();
		Logger.d("Acme SDK", "smaato api closeInterstitialAD");
		if(fullScreenDialog != null) {
			fullScreenDialog.closeDialog();
		}
	}

	@Override
	public void finish() {

		Logger.d("Acme SDK", "Smaato Finished");
		
		adsMogoCoreListener = null;

	}

	/**
	 * A missing config interface, activity or config center returns silently; a wrong ad type, or
	 * an exception while starting the request thread, reports failure.
	 */
	@Override
	public void handle() {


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
		configCenter = configInterface.getAndroidConfigCenter();
		if (null == configCenter) {
			return;
		}

		// Only ad type 128 is handled by this adapter.
		if (configCenter.getAdType() != 128) {
			Logger.e("Acme SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
			return;
		}
		// The dialog is created before the request starts, so showInterstitialAd can use it once
		// the ad is ready.
		fullScreenDialog = new ShowFullScreenDialog(activity);
		fullScreenDialog.setAndroidAdapter(this);
		
		// The extra 15000 ms equals the length of the page script's image timer.
		startTimer(TIMEOUT_TIME + 15000);
		cachedWebView = new WebView(activity);
		userAgent = activity == null ? "" : encodeUrl(cachedWebView
				.getSettings().getUserAgentString());

		cachedWebView = null;
		density = AndroidScreenCalc.getDensity(activity);
		
		
		try {
			// The request runs on a plain new thread; if starting it throws, failure is reported
			// immediately.
			new Thread(new SmaatoInterstitialRequestTask(this, this,getRation())).start();
		} catch (Exception e) {
			
			sendInterstitialRequestResult(false);
		}
		
		
	}

	/**
	 * A completed page is counted as an interstitial click.
	 */
	@Override
	public void onPageComplete() {
		sendInterstitialClickCount();
	}

	/**
	 * A timeout reports the request as failed through the base adapter.
	 */
	@Override
	public void requestTimeOut() {
		Logger.e("Acme SDK", "smaato API time out");
		sendInterstitialRequestResult(false);
	}
	
	/**
	 * Base handling runs first. Nothing is shown if the activity is gone or finishing, and a
	 * missing dialog or WebView reports failure instead of showing.
	 */
	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if(fullScreenDialog == null || interstitialWebView == null) {
			sendInterstitialRequestResult(false);
			return;
		}
		fullScreenDialog.showFullAdDialog(interstitialWebView, true, (int)dialogWidth, (int)dialogHeight);
		// Show success is reported only after the dialog has been asked to show the WebView.
		sendInterstitialShowSucceed();
		
	}


}
