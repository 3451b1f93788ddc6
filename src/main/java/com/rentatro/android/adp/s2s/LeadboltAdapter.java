/*
 * Requests a banner ad for this adapter's ration and reports the outcome to the core listener.
 * handle gathers the config interface, activity, scheduler and config center. For ad type 2 it
 * starts a timeout, records the URL-encoded WebView user agent, computes the banner's pixel size
 * and schedules a request runnable. createWebView puts a UTF-8 meta tag and a padding and margin
 * reset in front of the ad HTML before loading it. notifyResult reports once and then drops the
 * listener, and it depends on the activity that handle stored.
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
import com.rentatro.android.util.L;
import com.rentatro.android.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

public class LeadboltAdapter extends AndroidAdapter {
	WebView webView;
	Activity activity;
	AndroidConfigInterface configInterface;
	private AndroidConfigCenter configCenter;
	String adUrlFormat = "http://api.leadbolt.net/api/ad_feed?section_id=%s&secret_key=%s&client_ip=%s&user_agent=%s&width=%s&height=%s&format=%s&scr_w=%s&scr_h=%s&ad_type=%s&pf=%s&mac=%s&dev_os=%s&dev_mod=%s&dev_con=%s&dev_mnf=%s&dev_mod=%s&ph_imei=%s";
	/**
	 * The URL-encoded user agent of a WebView built on the activity; handle sets it before
	 * scheduling the request.
	 */
	String userAgent;
	private double widthPixels;
	private double density;
	private double heightPixels;
	public LeadboltAdapter(AndroidConfigInterface aci, Ration r) {
		super(aci, r);
		L.i("AdBridge", "start Leadbolt api");
	}

	/**
	 * Creates the WebView that renders the ad HTML.
	 */
	static void createWebView(LeadboltAdapter adapter, String html) {
		// Without an activity no view is built, and webView keeps its earlier value.
		if (adapter.activity != null) {
			adapter.webView = new WebView(adapter.activity);
			adapter.webView.setBackgroundColor(2);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			// The prefix declares UTF-8 and sets padding and margins to zero on every element, so
			// the ad fills the view edge to edge.
			adapter.webView.loadDataWithBaseURL(null,
					"<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;}</style>"
					+ html, "text/html", "UTF-8", null);
			adapter.webView.setScrollBarStyle(33554432);
			adapter.webView.setWebViewClient(new LeadboltWebClient(adapter, (byte) 0));
		}
	}

	@Override
	public void handle() {
		// Every early return below comes before the timer starts, so a missing dependency produces
		// no report.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = configInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = activityReference.get();
		if (activity == null) {
			return;
		}
		TaskScheduler scheduler = configInterface.getScheduler();
		if (scheduler == null) {
			return;
		}
		configCenter = configInterface.getAndroidConfigCenter();
		if (configCenter == null) {
			return;
		}
		// only banners (2) are supported
		if (configCenter.getAdType() != 2) {
			L.e("AdBridge", "nonsupport type");
			// An unsupported type fails at once, without starting the timer.
			notifyResult(false, null);
		} else {
			// The base timeout plus 8 seconds; requestTimeOut reports failure when it is used.
			startTimer(TIMEOUT_TIME + 8000);
			// A throwaway WebView supplies the default user agent, which is URL-encoded so it can
			// go into a query parameter.
			userAgent = urlEncode(new WebView(activity).getSettings().getUserAgentString());
			
			density = AndroidScreenCalc.getDensity(activity);
			// The fixed 320 by 50 size is converted with the device density for the success
			// report.
			heightPixels = AndroidScreenCalc.convertToScreenPixels(50,
					density);
			widthPixels = AndroidScreenCalc.convertToScreenPixels(320,
					density);
            LeadboltRequestRunnable requestRunnable = new LeadboltRequestRunnable(this);
            if(scheduler.schedule(requestRunnable, 0, TimeUnit.SECONDS)){
            	notifyResult(false, null);
            }
		}
	}

	final void notifyResult(boolean isSuccess,ViewGroup view) {
		// The timer is stopped on every call, and the listener is cleared after one report, so any
		// later call reaches no listener; a finishing or missing activity gets no report.
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()) {
			if (adsMogoCoreListener != null) {
				if (!isSuccess) {
					adsMogoCoreListener.requestAdFail(view);
				} else {
					this.adsMogoCoreListener.requestAdSuccess(view,
							89, (int) widthPixels,
							(int) heightPixels);
				}
				adsMogoCoreListener = null;
			}
		}
	}

	// returns the input unchanged if encoding fails
	static String urlEncode(String url) {
		String result = url;
		try {
			result = URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}

	final void reportClick() {
		// Counts for any ad type, as long as the core behind the weak reference still exists.
		AndroidCore adsMogoCore = adsMogoCoreReference.get();
		if (adsMogoCore != null) {
			adsMogoCore.countClick(getRation());
		}
	}

	@Override
	public void finish() {

	}

	@Override
	public void onPageComplete() {
		reportClick();
	}

	@Override
	public void clearCache() {
		// Only drops the reference; the view itself is not cleared here.
		if (webView != null) {
			webView = null;
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void requestTimeOut() {
		L.e("AdBridge", "Leadbolt time out");
		// Passes the current webView, which is null if createWebView has not run.
		notifyResult(false, this.webView);
	}

}
