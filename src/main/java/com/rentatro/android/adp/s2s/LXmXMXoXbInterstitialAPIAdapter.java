/*
 * Requests a full-screen interstitial for this adapter's ration, reports whether it loaded, and
 * shows it in a dialog when asked. handle checks the config interface, activity, scheduler and
 * config center. For ad type 128 it starts a longer timeout, takes the screen size and schedules a
 * request task. parseResponse fills adResponse from the server JSON and createWebView builds the
 * view from the ad HTML; both report failure through sendInterstitialRequestResult.
 * showInterstitialAd puts whatever webView exists at that moment into a ShowFullScreenDialog, and
 * closeInterstitialAD dismisses that dialog.
 */
package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.ads.ShowFullScreenDialog;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.itl.AndroidInterstitialCore;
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

public class LXmXMXoXbInterstitialAPIAdapter extends AndroidAdapter {
	WebView webView;
	AndroidConfigInterface configInterface;
	AndroidConfigCenter configCenter;
	int adFormat = 2;
	/**
	 * Defaults of 320 by 50; handle replaces them with the screen width and height, and
	 * showInterstitialAd sizes the dialog at three quarters of each.
	 */
	int adWidth = 320;
	int adHeight = 50;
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
		// Built the same way as the banner adapter's string: manufacturer, model, android and
		// release joined by slashes, then URL-encoded.
		return urlEncode(new StringBuffer().append(Build.MANUFACTURER + "/").append(Build.MODEL + "/").append("android/")
				.append(Build.VERSION.RELEASE).toString());
	}
	/**
	 * A new dialog is made on every showInterstitialAd; closeInterstitialAD acts only once one
	 * exists.
	 */
	private ShowFullScreenDialog fullScreenDialog; // 插屏的 dialog;
	public LXmXMXoXbInterstitialAPIAdapter (AndroidConfigInterface aci, Ration r) {
		super(aci, r);
	}
	/**
	 * Replaced on each parse; a parse that fails partway leaves it partly filled.
	 */
	LXmXMXoXb adResponse;
	@Override
	public void handle() {
		// The early returns below all come before the timer starts, and none of them sends a
		// result.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = configInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = activityReference.get();
		if (activity == null) {
			return;
		}
		
		TaskScheduler scheduler =  configInterface.getScheduler();
		if (scheduler == null) {
			return;
		}
		configCenter = configInterface.getAndroidConfigCenter();
		if (configCenter == null) {
			return;
		}
		
		int adType = configCenter.getAdType();
		// 128: interstitial
		if (adType == 128) {
			// The base timeout plus 15 seconds, longer than the banner adapter's 8; requestTimeOut
			// then reports failure.
			startTimer(TIMEOUT_TIME + 15000);
			this.adFormat = 8;	
			int[] whigtHeight = AndroidScreenCalc.getWidthAndHeight(activity);
			// A shorter array leaves the 320 by 50 defaults in place.
			if (whigtHeight.length > 1) {
				this.adWidth = whigtHeight[0];
				this.adHeight = whigtHeight[1];
			}
			LmMobInterstitialRequestTask requestTask = new LmMobInterstitialRequestTask(this, this, getRation());
			if(scheduler.schedule(requestTask, 0, TimeUnit.SECONDS)){
				sendInterstitialRequestResult(false);
			}
		} else {
			L.e("AdBridge", "nonsupport type");
			// An unsupported type fails at once, without starting the timer.
			sendInterstitialRequestResult(false);
		}
	}

	/**
	 * Parses the ad server's JSON response into adResponse; reports failure on error.
	 */
	static void parseResponse(LXmXMXoXbInterstitialAPIAdapter adapter, String json) {
		// A null or empty body is reported as a failed request.
		if (TextUtils.isEmpty(json)) {
			L.w("AdBridge", "LmMob request Fail at json is null");
			adapter.sendInterstitialRequestResult(false);
		} else {
			try {
				L.w("AdBridge", json);
				JSONObject object = new JSONObject(json);
				adapter.adResponse = new LXmXMXoXb();
				// A missing key or a value of the wrong type throws, and the catch reports
				// failure.
				adapter.adResponse.setStatuscode(object.getInt("statuscode"));
				if (adapter.adResponse.getStatuscode() != 200) {
					L.w("AdBridge",
							"LmMob request Fail at statuscode:" + adapter.adResponse.getStatuscode());
					adapter.sendInterstitialRequestResult(false);
				} else {
					adapter.adResponse.setType(object.getInt("type"));
					JSONObject campaign = object.getJSONObject("data").getJSONObject("camp1");
					adapter.adResponse.setClickurl(campaign.getString("clickurl"));
					JSONObject beaconObject = campaign.getJSONObject("beacon");
					// For beaconnum 2 the keys read are beacon1 and beacon2; a count of 0 or less
					// leaves the list empty.
					int beaconCount = beaconObject.getInt("beaconnum");
					Vector<String> beacons = new Vector<>();
					for (int index = 0; index < beaconCount; index++) {
						beacons.add(beaconObject.getString("beacon" + (index + 1)));
					}
					adapter.adResponse.setBeacon(beacons);
					// Types 2 and 5 read imgurl, 3 reads txt, and 8 stores iconurl as the image
					// URL; any other type fails. No success is sent from here.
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
							adapter.sendInterstitialRequestResult(false);
							break;
					}
				}
			} catch (Exception e) {
				L.w("AdBridge", "LmMob analysis json Fail :" + e);
				adapter.sendInterstitialRequestResult(false);
			}
		}
	}

	/**
	 * Creates the WebView that renders the ad HTML; reports failure without an activity.
	 */
	static void createWebView(LXmXMXoXbInterstitialAPIAdapter adapter, String html) {
		// configInterface is only set in handle, so handle must run first. The activity is looked
		// up again here rather than read from a field, and a missing one is reported as a failure.
		WeakReference<Activity> activityReference = adapter.configInterface.getActivityReference();
		if (activityReference == null) {
			adapter.sendInterstitialRequestResult(false);
		} else {
			Activity activity = activityReference.get();
			if (activity == null) {
				adapter.sendInterstitialRequestResult(false);
			} else {
				adapter.webView = new WebView(activity);
				adapter.webView.getSettings().setJavaScriptEnabled(true);
				adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				adapter.webView.setHorizontalScrollBarEnabled(false);
				adapter.webView.setVerticalScrollBarEnabled(false);
				adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
				adapter.webView.setScrollBarStyle(33554432);
				// The client holds this adapter, so the view's callbacks can reach back into it.
				adapter.webView.setWebViewClient(new LmMobInterstitialWebViewClient(adapter, (byte) 0));
			}
		}
	}
	
	/**
	 * Counts with the banner core for type 2 and with the interstitial core for type 128; any
	 * other type, or a cleared weak reference, counts nothing.
	 */
	final void reportClick() {
		if (configCenter.getAdType() == 2) {
			if (adsMogoCoreReference != null) {
				AndroidCore adsMogoCore = adsMogoCoreReference.get();
				if (adsMogoCore != null) {
					adsMogoCore.countClick(getRation());
				}
			}
		} else if (configCenter.getAdType() == 128) {
			if (adsMogoInterstitialCoreReference != null) {
				AndroidInterstitialCore adsMogoCore = adsMogoInterstitialCoreReference.get();
				if (adsMogoCore != null) {
					adsMogoCore.countClick(getRation());
				}
			}
		}
	}

	@Override
	public void finish() {
		L.d("AdBridge", "LmMob Finished");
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
		// No view is passed here; the failure goes through the interstitial result call.
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {
		WeakReference<Activity> activityReference = configInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = activityReference.get();
		// A missing or finishing activity means nothing is shown and no show success is sent.
		if (activity != null && !activity.isFinishing()) {
			super.showInterstitialAd();
			fullScreenDialog = new ShowFullScreenDialog(activity);
			fullScreenDialog.setAndroidAdapter(this);
			// The product is taken before the division: a 1080 by 1920 screen gives a dialog of
			// 810 by 1440.
			fullScreenDialog.showFullAdDialog(this.webView, true, adWidth *3/4 , adHeight *3/4);
			// Show success is sent right after the dialog call, without waiting for the page to
			// load.
			sendInterstitialShowSucceed();
		}
	}

	@Override
	public void closeInterstitialAD() {
		// The superclass call runs even when no dialog was ever created.
		super.closeInterstitialAD();
		L.d("AdBridge", "AndroidItlAdapter closeInterstitialAD");
		if (fullScreenDialog != null) {
			fullScreenDialog.closeDialog();
		}
	}

}
