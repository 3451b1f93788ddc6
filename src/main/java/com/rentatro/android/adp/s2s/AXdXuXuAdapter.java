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
import com.rentatro.android.model.obj.AXdXuXu;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;
import com.rentatro.android.util.TaskScheduler;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Banner API adapter of network 60. The ration key is JSON {appid, appsecret}. The first commit
 * names no endpoint for this network, so the request goes to the placeholder host below; its
 * answer is JSON {result:"0", reqid, adid, clicktype, clickcontent, html, eventurl}.
 */
public class AXdXuXuAdapter extends AndroidAdapter {
	static final String AD_URL = "http://adserver.example/axdxuxu/ad";
	Activity activity;
	AndroidConfigInterface configInterface;
	AndroidConfigCenter configCenter;
	String[] appIds;
	String eventUrl;
	AXdXuXu adData;
	WebView webView;
	private int width;
	private int height;

	public AXdXuXuAdapter(AndroidConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null || configInterface.getActivityReference() == null) {
			return;
		}
		activity = configInterface.getActivityReference().get();
		TaskScheduler scheduler = configInterface.getScheduler();
		configCenter = configInterface.getAndroidConfigCenter();
		if (activity == null || scheduler == null || configCenter == null) {
			return;
		}
		if (configCenter.getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			finishRequest(false, null);
			return;
		}
		startTimer(TIMEOUT_TIME + 8000);
		double density = AndroidScreenCalc.getDensity(activity);
		width = AndroidScreenCalc.convertToScreenPixels(320, density);
		height = AndroidScreenCalc.convertToScreenPixels(50, density);
		if (scheduler.schedule(new KeyParseTask(this, (byte) 0), 0L, TimeUnit.SECONDS)) {
			finishRequest(false, null);
		}
	}

	/** Posts the request for appIds and hands the ad's HTML to the main thread. */
	final void requestAds() {
		try {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("appid", appIds[0]));
			params.add(new BasicNameValuePair("appsecret", appIds[1]));
			params.add(new BasicNameValuePair("uuid", GetUserInfo.getDeviceID(activity)));
			params.add(new BasicNameValuePair("w", "320"));
			params.add(new BasicNameValuePair("h", "50"));
			HttpPost post = new HttpPost(AD_URL);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			String body = new AndroidNetWorkHelper(TIMEOUT_TIME).getContentByPostType(post);
			JSONObject json = new JSONObject(body);
			Handler handler = configInterface.getHandler();
			if (!"0".equals(json.optString("result")) || TextUtils.isEmpty(json.optString("html")) || handler == null) {
				finishRequest(false, null);
				return;
			}
			AXdXuXu ad = new AXdXuXu();
			ad.setReqid(json.optString("reqid"));
			ad.setAdid(json.optString("adid"));
			ad.setClicktype(json.optString("clicktype"));
			ad.setClickcontent(json.optString("clickcontent"));
			adData = ad;
			eventUrl = json.optString("eventurl");
			handler.post(new AppKeyResultPoster(this, json.getString("html")));
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "aXdXuXu request err:" + e);
			finishRequest(false, null);
		}
	}

	final void loadHtml(String html) {
		if (activity == null) {
			return;
		}
		webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(new AppKeyWebClient(this, (byte) 0));
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	/** Form of an event report: evttype "1" shown, "2" clicked. */
	final ArrayList<NameValuePair> buildEventParams(String eventType) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", appIds[0]));
		params.add(new BasicNameValuePair("reqid", adData.getReqid()));
		params.add(new BasicNameValuePair("adid", adData.getAdid()));
		params.add(new BasicNameValuePair("evttype", eventType));
		return params;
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
		L.e("AdsMOGO SDK", "aXdXuXu time out");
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
