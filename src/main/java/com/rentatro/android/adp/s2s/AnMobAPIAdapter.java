package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.AndroidCore;
import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.AnMob;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Banner API adapter of AnMob. The ration key is the ad slot id. The first commit names no
 * endpoint for this network, so the request goes to the placeholder host below; its answer is
 * JSON {img, link, clickurl}.
 */
public class AnMobAPIAdapter extends AndroidAdapter {
	static final String AD_URL = "http://adserver.example/anmob/ad?slot=%s&uuid=%s&w=320&h=50";
	Activity activity;
	AnMob response;
	private AndroidConfigInterface configInterface;
	WebView webView;
	private int width;
	private int height;

	public AnMobAPIAdapter(AndroidConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null || configInterface.getActivityReference() == null) {
			return;
		}
		activity = configInterface.getActivityReference().get();
		AndroidConfigCenter configCenter = configInterface.getAndroidConfigCenter();
		if (activity == null || configCenter == null) {
			return;
		}
		if (configCenter.getAdType() != 2) {
			L.e("Worker SDK", "nonsupport type");
			finishRequest(false, null);
			return;
		}
		startTimer(TIMEOUT_TIME + 8000);
		double density = AndroidScreenCalc.getDensity(activity);
		width = AndroidScreenCalc.convertToScreenPixels(320, density);
		height = AndroidScreenCalc.convertToScreenPixels(50, density);
		final String url = String.format(AD_URL, getRation().key, GetUserInfo.getDeviceID(activity));
		new Thread(new Runnable() {
			@Override
			public void run() {
				request(url);
			}
		}).start();
	}

	private void request(String url) {
		try {
			JSONObject json = new JSONObject(new AndroidNetWorkHelper(TIMEOUT_TIME).getContentByGetType(url));
			AnMob ad = new AnMob();
			ad.imageUrl = json.optString("img");
			ad.linkUrl = json.optString("link");
			ad.clickUrl = json.optString("clickurl");
			Handler handler = configInterface.getHandler();
			if (TextUtils.isEmpty(ad.imageUrl) || TextUtils.isEmpty(ad.linkUrl) || handler == null) {
				finishRequest(false, null);
				return;
			}
			response = ad;
			handler.post(new AnMobCallTask(this, this));
		} catch (Exception e) {
			L.e("Worker SDK", "AnMob request err:" + e);
			finishRequest(false, null);
		}
	}

	final void showBanner() {
		if (activity == null || response == null) {
			return;
		}
		webView = new WebView(activity);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(new ClickWebViewClient(this, (byte) 0));
		webView.loadDataWithBaseURL(null, String.format(
				"<style type='text/css'>*{padding:0px;margin:0px;}</style><a href='%s'><img width='100%%' height='100%%' src='%s'/></a>",
				TextUtils.htmlEncode(response.linkUrl), TextUtils.htmlEncode(response.imageUrl)), "text/html", "UTF-8", null);
	}

	final void finishRequest(boolean success, WebView view) {
		shoutdownTimer();
		if (activity == null || activity.isFinishing() || adsMogoCoreListener == null) {
			return;
		}
		if (success) {
			adsMogoCoreListener.requestAdSuccess(view, getRation().type, width, height);
		} else {
			adsMogoCoreListener.requestAdFail(view);
		}
		adsMogoCoreListener = null;
	}

	/** Calls the ad's click tracking URL once, off the main thread. */
	final void sendCountUrls(String clickUrl) {
		if (!TextUtils.isEmpty(clickUrl)) {
			new Thread(new CountLogTask(this, clickUrl)).start();
		}
	}

	final void reportClick() {
		WeakReference<AndroidCore> ref = adsMogoCoreReference;
		AndroidCore core = ref == null ? null : ref.get();
		if (core != null) {
			core.countClick(getRation());
		}
	}

	@Override
	public void onPageComplete() {
		reportClick();
	}

	@Override
	public void requestTimeOut() {
		L.e("Worker SDK", "AnMob time out");
		finishRequest(false, webView);
	}

	@Override
	public void clearCache() {
		webView = null;
		super.clearCache();
	}

	@Override
	public void finish() {
	}

	@Override
	public Ration click() {
		return null;
	}
}
