package com.rentatro.android.adp.s2s;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.ads.ShowFullScreenDialog;
import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.itl.AndroidConfigInterface;
import com.rentatro.android.model.obj.Appcoach;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import org.json.JSONObject;

/**
 * Interstitial API adapter of network 169. The ration key is the ad slot id. The first commit
 * names no endpoint for this network, so the request goes to the placeholder host below; its
 * answer is JSON {img, click}. The ad is ready once its page has loaded.
 */
public class AppcoachSInterstitalAdapter extends AndroidAdapter {
	static final String AD_URL = "http://adserver.example/appcoach/ad?slot=%s&uuid=%s";
	Activity activity;
	WebView webView;
	private AndroidConfigInterface configInterface;
	private ShowFullScreenDialog fullScreenDialog;
	private boolean loaded;

	public AppcoachSInterstitalAdapter(AndroidConfigInterface configInterface, Ration ration) {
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
		if (configCenter.getAdType() != 128) {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
			return;
		}
		startFullTimer();
		loaded = false;
		final String url = String.format(AD_URL, getRation().key, GetUserInfo.getDeviceID(activity));
		new Thread(new Runnable() {
			@Override
			public void run() {
				request(url);
			}
		}).start();
	}

	private void request(String url) {
		Appcoach appcoach = null;
		try {
			JSONObject json = new JSONObject(new AndroidNetWorkHelper(TIMEOUT_TIME).getContentByGetType(url));
			appcoach = new Appcoach();
			appcoach.setImgeUrl(json.optString("img"));
			appcoach.setClickUrl(json.optString("click"));
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Appcoach request err:" + e);
		}
		Handler handler = configInterface.getHandler();
		if (handler == null) {
			notifyDisplayResult(false);
		} else {
			handler.post(new AppcoachDisplayTask(this, appcoach));
		}
	}

	/** The ad could not be built. */
	final void notifyDisplayResult(boolean success) {
		sendInterstitialRequestResult(success);
	}

	/** The ad page has loaded; only the first load reports. */
	final void notifyLoadResult(boolean success) {
		if (!loaded) {
			loaded = true;
			sendInterstitialRequestResult(success);
		}
	}

	@Override
	public void showInterstitialAd() {
		if (activity == null || activity.isFinishing() || webView == null) {
			return;
		}
		super.showInterstitialAd();
		int[] size = AndroidScreenCalc.getWidthAndHeight(activity);
		fullScreenDialog = new ShowFullScreenDialog(activity);
		fullScreenDialog.setAndroidAdapter(this);
		fullScreenDialog.showFullAdDialog(webView, true, size[0] * 3 / 4, size[1] * 3 / 4);
		sendInterstitialShowSucceed();
	}

	@Override
	public void closeInterstitialAD() {
		super.closeInterstitialAD();
		if (fullScreenDialog != null) {
			fullScreenDialog.closeDialog();
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "Appcoach time out");
		sendInterstitialRequestResult(false);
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
