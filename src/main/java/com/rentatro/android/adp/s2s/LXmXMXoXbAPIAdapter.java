/*
 * Requests a banner ad for this adapter's ration and reports the outcome to the core listener.
 * handle gathers the config interface, activity, scheduler and config center, and stops quietly if
 * any is missing. For ad type 2 it starts a timeout, computes the banner's pixel size and
 * schedules a request task. parseResponse fills adResponse from the server JSON, createWebView
 * builds the view that renders the ad HTML, and notifyResult reports once and then drops the
 * listener. The activity and config center stored by handle are shared state that notifyResult,
 * createWebView and reportClick rely on.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.LXmXMXoXb;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.L;
import com.rentatro.android.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LXmXMXoXbAPIAdapter extends AndroidAdapter {
	/**
	 * Set by createWebView and dropped by clearCache; requestTimeOut passes it to the failure
	 * report, so it can be null there.
	 */
	WebView webView;
	/**
	 * Stored by handle; notifyResult reports nothing while it is null or finishing, and
	 * createWebView builds no view without it.
	 */
	Activity activity;
	AndroidConfigInterface configInterface;
	AndroidConfigCenter configCenter;
	int adFormat = 2;
	int adWidth = 320;
	int adHeight = 50;
	/**
	 * Banner size in screen pixels, derived in handle from the 320 by 50 size and the device
	 * density; cast to int when a success is reported.
	 */
	private double widthPixels;
	private double density;
	private double heightPixels;
	static String adUrlFormat = "http://adserving.immob.cn/squeryad?accountId=%s&adunit=%s&bundleid=%s&uid=%s&minprice=%s&adformat=%s&ua=%s&height=%s&width=%s&returnformat=2&pv=2.2s&page=0";
	// returns the input unchanged if encoding fails
	static String urlEncode(String url) {
	    String result = url;
	    try {
	      result = URLEncoder.encode(url, "utf-8");
	    }
	    catch(UnsupportedEncodingException e) {}
	    return result;
	}

	/**
	 * URL-encoded "manufacturer/model/android/release" string
	 */
	static String buildUserAgent() {
		// For example, manufacturer X, model Y and release 10 give X/Y/android/10, and URLEncoder
		// then turns each slash into %2F.
		return urlEncode(new StringBuffer().append(Build.MANUFACTURER + "/").append(Build.MODEL + "/").append("android/")
				.append(Build.VERSION.RELEASE).toString());
	}
	
	public LXmXMXoXbAPIAdapter (AndroidConfigInterface aci, Ration r) {
		super(aci, r);
	}
	/**
	 * A fresh object is made on each parse, so a parse that fails partway leaves it partly filled.
	 */
	LXmXMXoXb adResponse;
	@Override
	public void handle() {
		// Every early return below comes before the timer starts, so a missing dependency produces
		// no report at all.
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
		
		int adType = configCenter.getAdType();
		// 2: banner
		if (adType == 2) {
			// The timeout is the shared base plus 8 seconds; requestTimeOut reports failure
			// through notifyResult, which also stops the timer.
			startTimer(TIMEOUT_TIME + 8000);
			this.adFormat = 2;
			this.adWidth = 320;
			this.adHeight = 50;
			// Density and pixel sizes are set before the request is scheduled, so they are ready
			// when notifyResult reports a success.
			density = AndroidScreenCalc.getDensity(activity);
			heightPixels = AndroidScreenCalc.convertToScreenPixels(adHeight,
					density);
			widthPixels = AndroidScreenCalc.convertToScreenPixels(adWidth,
					density);
			LmMobRequestTask requestTask = new LmMobRequestTask(this, this, getRation());
			if(scheduler.schedule(requestTask, 0, TimeUnit.SECONDS)){
				notifyResult(false, null);
			}
			
		} else {
			L.e("AdBridge", "nonsupport type");
			notifyResult(false, null);
		}
	}

	/**
	 * 通知外部是否成功
	 */
	final void notifyResult(boolean isSuccess, ViewGroup view) {
		// The timer is stopped on every call, and the listener is set to null after one report, so
		// any later call reaches no listener.
		shoutdownTimer();
		// With no activity, or a finishing one, nothing is reported and the listener is kept.
		if (activity != null && !activity.isFinishing()) {
			if (adsMogoCoreListener != null) {
				if (!isSuccess) {
					adsMogoCoreListener.requestAdFail(view);
				} else if (configCenter.getAdType() == 2) {
					
					// Reached only for ad type 2; a success for any other type sends nothing, yet
					// the listener is still cleared below.
					this.adsMogoCoreListener.requestAdSuccess(view, 46,
							(int) widthPixels, (int) heightPixels);
				}
				adsMogoCoreListener = null;
			}
		}
	}

	/**
	 * Parses the ad server's JSON response into adResponse; reports failure on error.
	 */
	static void parseResponse(LXmXMXoXbAPIAdapter adapter, String json) {
		// A null or empty body counts as a failure.
		if (TextUtils.isEmpty(json)) {
			L.w("AdBridge", "LmMob request Fail at json is null");
			adapter.notifyResult(false, null);
		} else {
			try {
				L.w("AdBridge", json);
				JSONObject object = new JSONObject(json);
				adapter.adResponse = new LXmXMXoXb();
				// A missing key or a value of the wrong type throws, and the catch below reports
				// the failure.
				adapter.adResponse.setStatuscode(object.getInt("statuscode"));
				// Only status 200 goes on to read the campaign.
				if (adapter.adResponse.getStatuscode() != 200) {
					L.w("AdBridge",
							"LmMob request Fail at statuscode:" + adapter.adResponse.getStatuscode());
					adapter.notifyResult(false, null);
				} else {
					adapter.adResponse.setType(object.getInt("type"));
					JSONObject campaign = object.getJSONObject("data").getJSONObject("camp1");
					adapter.adResponse.setClickurl(campaign.getString("clickurl"));
					JSONObject beaconObject = campaign.getJSONObject("beacon");
					// Keys run beacon1 to beaconN: beaconnum 3 reads beacon1, beacon2 and beacon3,
					// while 0 or a negative count gives an empty list.
					int beaconCount = beaconObject.getInt("beaconnum");
					Vector<String> beacons = new Vector<>();
					for (int index = 0; index < beaconCount; index++) {
						beacons.add(beaconObject.getString("beacon" + (index + 1)));
					}
					adapter.adResponse.setBeacon(beacons);
					// Types 2 and 5 carry imgurl, 3 carries txt, and 8 stores iconurl as the image
					// URL; any other type reports failure. The known types send no success from
					// here.
					switch (adapter.adResponse.getType()) {
						case 2:
						case 5:
							adapter.adResponse.setImgurl(campaign.getJSONObject("content").getString("imgurl"));
							break;
						case 3:
							adapter.adResponse.setTxt(campaign.getJSONObject("content").getString("txt"));
							break;
						case 8:
							adapter.adResponse.setImgurl(campaign.getJSONObject("content").getString("iconurl"));
							break;
						default:
							L.w("AdBridge", "LmMob type error");
							adapter.notifyResult(false, null);
							break;
					}
				}
			} catch (Exception e) {
				L.w("AdBridge", "LmMob analysis json Fail :" + e);
				adapter.notifyResult(false, null);
			}
		}
	}

	/**
	 * Creates the WebView that renders the ad HTML.
	 */
	static void createWebView(LXmXMXoXbAPIAdapter adapter, String html) {
		// Without an activity no view is built, and webView keeps its earlier value.
		if (adapter.activity != null) {
			adapter.webView = new WebView(adapter.activity);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			adapter.webView.setScrollBarStyle(33554432);
			// The client holds this adapter, so the view's callbacks can reach back into it.
			adapter.webView.setWebViewClient(new LmMobWebViewClient(adapter, (byte) 0));
		}
	}

	/**
	 * Counts only for ad type 2, and only while the core behind the weak reference still exists.
	 */
	final void reportClick() {
		if (configCenter.getAdType() == 2) {
			if (adsMogoCoreReference != null) {
				AndroidCore adsMogoCore = adsMogoCoreReference.get();
				if (adsMogoCore != null) {
					adsMogoCore.countClick(getRation());
				}
			}
		} 
	}

	@Override
	public void finish() {
		L.d("AdBridge", "LmMob Finished");
		// With the listener cleared, any later notifyResult has no one to call.
		this.adsMogoCoreListener = null;
	}

	@Override
	public void onPageComplete() {
		// Each page-complete callback counts one click through reportClick.
		reportClick();
	}

	@Override
	public void clearCache() {
		// A second call finds webView null and does nothing.
		if (webView != null) {
			webView.clearView();
			webView = null;
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void requestTimeOut() {
		L.e("AdBridge", "LmMbob API time out");
		// Passes the current webView, which is null if createWebView has not run.
		notifyResult(false, this.webView);
	}

}
