/*
 * Runs one native ad request round. requestAd asks RationRotator for a source and posts a
 * RotateTask to the AndroidNative handler; that task builds the adapter, which reports back
 * through the AndroidNativeCoreListener methods here. On a failure, or on a success that leaves
 * ads still needed, the controller rotates again without restart for the remaining count. The
 * round ends when enough ads are gathered or no source remains: the collected ads or failure code
 * 0 go to the AndroidNativeListener, and counts are sent. The requesting flag blocks a second
 * round until the first ends.
 */
package com.rentatro.android.natives.controller;

import android.app.Activity;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.natives.AndroidNative;
import com.rentatro.android.natives.AndroidNativeAdInfo;
import com.rentatro.android.natives.adapters.AndroidNativeAdapter;
import com.rentatro.android.natives.config.AndroidNativeConfigData;
import com.rentatro.android.natives.listener.AndroidNativeListener;
import com.rentatro.android.natives.model.Ration;
import com.rentatro.android.natives.statistics.AdsCount;
import com.rentatro.android.natives.statistics.CountReporter;
import com.rentatro.android.natives.util.L;

import java.util.List;

public final class RequestController implements AndroidNativeCoreListener {
	private RationRotator rationManager;

	private CountReporter statsTracker;

	private AndroidNative androidNative;

	private String appId;

	private Activity activity;

	private AndroidNativeConfigData configData;

	private AndroidNativeListener listener;
	
	// 本次请求全部返回的的advo列表
	private List<AndroidNativeAdInfo> adInfos = null;
	
	// 指定本次次请求需要返回的advo个数
	private int requestCount = -1;

	/**
	 * True means idle: requestAd clears it and each path that ends a round sets it back.
	 */
	private boolean requesting = true;

	
	
	public RequestController(AndroidNative miscoReceiverSelf, String appID,
			AndroidNativeConfigData data, Activity activity,
			AndroidNativeListener nativeListener) {
		rationManager = new RationRotator(data);
		statsTracker = new CountReporter(activity);
		androidNative = miscoReceiverSelf;
		appId = appID;
		this.activity = activity;
		configData = data;
		listener = nativeListener;
	}

	/**
	 * 调用轮训算法选取ration
	 * 
	 * @param curAd_ 当前请求少的广告显示平台的个数
	 * @param forceRestart
	 */
	private void startRotate(int curAd_, boolean forceRestart) {
		// A missing rotator or an empty source list fails the round at once with code 0.
		L.d("Worker SDK", "startRotate");
		if (rationManager == null) {
			L.e("Worker SDK", "startRotate core rationManager is null");
			if (listener != null)
				listener.onRequestNativeAdFail(0);
			requesting = true;
			return;
		}
		if (!rationManager.hasValidRations()) {
			L
					.e("Worker SDK",
							"Sum of ration weights is 0 - no ads to be shown");
			if (listener != null)
				listener.onRequestNativeAdFail(0);
			requesting = true;
			return;
		}
		Ration ration = null;
		try {
			 //need to get an ration again forceRestart：必须重新开始获取
			ration = this.rationManager.nextRation(forceRestart, false);
		} catch (Exception e) {
			L.e("Worker SDK", "getNextRation err:" + e);
		}
		// The adapter is built by posting to the handler rather than directly, so it runs on that
		// handler's thread.
		if (ration != null) {
			 RotateTask task=new RotateTask(this,ration,  curAd_ );
			androidNative.handler.post(task);
		} else {//此轮请求没有配置的ration
			L.d("Worker SDK", "startRequestAd ration is null");
			// With no source left, whatever ads were gathered are delivered as a partial success;
			// only an empty result is a failure.
			if (adInfos != null && adInfos.size() > 0) {
				if (listener != null) {
					listener.onRequestNativeAdSuccess(adInfos);
					adInfos = null;
				}
			} else {
				if (listener != null)
					listener.onRequestNativeAdFail(0);
			}
			statsTracker.sendRequestCompleteCount();
			requesting = true;
		}
	}

	// 请求广告
	public final void requestAd(int requestCount_) {
		// A call made while a round is running is logged and ignored.
		if (requesting) {
			requesting = false;
		} else {
			L.w("Worker SDK", "Is in the request, can not be repeated calls");
			return;
		}
		
		requestCount = requestCount_;
		// Each new round starts with forceRestart, which reloads the rotator's configuration.
		startRotate(requestCount_, true);
	}

	/**
	 * 根据不同平台，进行实现类初始化
	 * 
	 * @param currentRation
	 * @param currentAd_
	 *            ,请求少的广告显示平台的个数
	 */
	protected final void buildAndRequestAdapter(Ration currentRation,
			int currentAd_) {
		// The adapter gets a clone of the source, so its changes do not reach the rotator's list;
		// it is wired to this controller before handle starts the request for currentAd_ ads.
		AndroidNativeAdapter requestAdapter = AdsHelper.createNativeAdapter(currentRation.clone(), activity, listener);
		L.d_developer("Worker SDK","bulidAndRequestAdapter:  " + currentRation.name + "  "
				+ currentRation.type);
		if (requestAdapter != null) {
			// 最终请求参数记录
			L.d_developer("Worker SDK", String.format("request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s",
					currentRation.key, currentRation.nid,
					currentRation.type, currentRation.name));
			requestAdapter.setAndroidNativeCoreListener(this);
			requestAdapter.setAppID(appId);
			requestAdapter.initAdsCount();
			requestAdapter.setAndroidNativeConfigData(configData);
			requestAdapter.handle(currentAd_ );
		} else {
			// ration对应的类未定义时调用
			L.d_developer("Worker SDK", "Request Adapter is null");
			// An unknown source type counts as a request failure, which moves the rotation on to
			// the next source.
			onRequestFailure(null);
		}
	}

	@Override
	public final void onClickAd(AdsCount count) {
		L.d("Worker SDK", "core onClickAd");
		if (statsTracker != null) {
			statsTracker.onClick(count);
		}
	}

	@Override
	public final void onRequestFailure(AdsCount count) {
		L.e("Worker SDK", "onRequestFailure ");
		if (statsTracker != null) {
			statsTracker.onRequestFailure(count);
		}
		// 重新轮询请求剩余个数
		if (adInfos != null && adInfos.size() > 0) {
			// Retries only for the ads still missing: with requestCount 5 and 3 collected, the
			// next source is asked for 2.
			int reqAd_ = requestCount - adInfos.size();
			L.e("Worker SDK", "onRequestFailure reqad_ :  " + reqAd_);
			if (reqAd_ > 0) {
				startRotate(reqAd_, false);
			}
		} else {
			// Nothing has been collected yet, so the full count is requested again.
			startRotate(requestCount, false);
		}
	}

	@Override

	public final void onRequestSuccess(List<AndroidNativeAdInfo> adInfos, AdsCount count) {
		L.d("Worker SDK", "onRequestSuccess  ");
		if (statsTracker != null) {
			statsTracker.onRequestSuccess(count);
		}
		// The first batch's list becomes the collection and later batches are appended into it.
		if (this.adInfos == null) {
			this.adInfos = adInfos;
		} else {
			for (int i = 0; i < adInfos.size(); i++) {
				AndroidNativeAdInfo nativeAdInfo1 = adInfos.get(i);

				this.adInfos.add(nativeAdInfo1);
			}
		}
		// E.g. requestCount 4: a first batch of 1 leaves 3 to rotate for; a second batch of 3
		// reaches 0 and ends the round.
		int reqAd_ = requestCount - this.adInfos.size();
		L.d("Worker SDK", "onRequestSuccess reqad_ :  " + reqAd_);
	
		if (reqAd_ > 0) {
			startRotate(reqAd_, false);
		} else {
			L.d("Worker SDK", "reqAD_ <= 0 , nativeListener.onRequestNativeAdSuccess");
			if (listener != null) {
				listener.onRequestNativeAdSuccess(this.adInfos);
				this.adInfos = null;
			}
			statsTracker.sendRequestCompleteCount();
			requesting = true;
		}
	}

	/**
	 * Show failures are not recorded.
	 */
	@Override
	public final void onShowFailure(AdsCount count) {

	}

	@Override
	public final void onShowSuccess(AdsCount count) {
		L.d("Worker SDK", "core onShowSuccess ");
		if (statsTracker != null) {
			statsTracker.onShowSuccess(count);
		}
	}
}
