/*
 * Loads native ads through the GDT SDK and turns each returned item into an AndroidNativeAdInfo
 * whose content map holds the title, description, icon and image URLs plus fixed placeholder
 * values. handle reads the app id and placement id from the ration's key JSON, starts the timer,
 * then creates the SDK loader and asks it for count ads. The SDK listener either fills infos and
 * reports success with the returned count, or reports failure. Each ad gets its own
 * AdapterListener, which forwards exposure and click events to its SDK item and sends its count
 * records.
 */
package com.rentatro.android.natives.adapters.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.gdtnativead.GDTNativeAd;
import com.qq.e.gdtnativead.GDTNativeAdDataRef;
import com.rentatro.android.natives.AndroidNativeAdInfo;
import com.rentatro.android.natives.adapters.AndroidNativeAdapter;
import com.rentatro.android.natives.adapters.AndroidNativeAdapterCountListeneParent;
import com.rentatro.android.natives.adapters.AndroidNativeAdapterListener;
import com.rentatro.android.natives.model.Ration;
import com.rentatro.android.natives.statistics.AdsCount;
import com.rentatro.android.natives.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GuangDianTongAdapter extends AndroidNativeAdapter {

	private GDTNativeAd gdtnativead;

	public GuangDianTongAdapter(Ration ration, Activity activity) {
		super(ration, activity);
	}

	@Override
	public void clearCache() {
		if (gdtnativead != null) {
			gdtnativead = null;
		}
		super.clearCache();
	}

	@Override
	public void finish() {
		// Only the core listener reference is dropped here; the SDK loader is released by
		// clearCache.
		this.adsMogoNativeCoreListener = null;
		L.d("NativeKit", "gdt finished");
	}

	@Override
	public void handle(int count) {
		// The requested count is stored on ads before any early return below.
		ads.setAdn(count);
		// The activity is held weakly; if it has been collected, no request is made and no result
		// is sent.
		activity = weakReference.get();
		if (activity == null) {
			L.e("NativeKit", "activity 为空!");
			return;
		}
		try {
			JSONObject json;
			// The ration key must be a JSON object with string fields appid and pid; a missing
			// field throws into the catch below, which reports failure.
			json = new JSONObject(this.getRation().key);
			String gdtappId = json.getString("appid");
			String gdtpid = json.getString("pid");
			startTimer();
			gdtnativead = new GDTNativeAd(this.activity, gdtappId, gdtpid,
					new GDTNativeAd.GDTNativeAdListener() {

						@Override
						public void onGDTNativeAdLoaded(
								List<GDTNativeAdDataRef> gdtnativeaddataref) {
							// Each load builds a fresh list, so ads from an earlier request are
							// replaced rather than merged.
							infos = new ArrayList<AndroidNativeAdInfo>();
							for (GDTNativeAdDataRef radt : gdtnativeaddataref) {
								adsMogoNativeAdInfo = new AndroidNativeAdInfo();
								final AdsCount adsCount = new AdsCount();
								adsCount.setAppid(getAppID());
								adsCount.setNid(getRation().nid);
								adsCount.setType(getRation().type);
								adsCount.setNwid(getRation().type);
								adsCount.setAdsize("80");
								adsCount.setAdid("");
								AdapterListener adapterListener = new AdapterListener(
										radt, adsCount);
								HashMap<String, Object> content = new HashMap<String, Object>();
								try {
									content.put("title", radt.getTitle());
									content.put("description", radt.getDesc());
									content.put("link", "");
									content.put("latype", "10");
									content.put("rating", "");
									content.put("icon_url", radt.getIconUrl());
									content.put("icon_width", "0");
									content.put("icon_height", "0");
									content.put("image_url", radt.getImgUrl());
									content.put("image_width", "0");
									content.put("image_height", "0");
									content.put("ration_name", "广点通");
								} catch (Exception e) {
									L.e("NativeKit", "gdt fail error:" + e.getMessage());
								}
								adsMogoNativeAdInfo.setContent(content);
								adsMogoNativeAdInfo
										.setAndroidNativeAdapterListener(adapterListener);
								infos.add(adsMogoNativeAdInfo);
							}
							L.d("NativeKit", "gdt request success");
							// The reported count is the SDK list size, which matches infos because
							// each item is added exactly once.
							ads.setAdr(gdtnativeaddataref.size());
							sendResult(true, ads);
						}

						@Override
						public void onGDTNativeAdFail(int errorCode) {
							L.e("NativeKit", "gdt request fail ,errorCode is" + errorCode);
							ads.setAdr(0);
							sendResult(false, ads);
						}

						@Override
						public void onGDTNativeAdDataSetChanged(
								GDTNativeAdDataRef gdtnativeaddataref) {
						}
					});
			gdtnativead.loadAd(count);
		} catch (Exception e) {
			L.e("NativeKit", "gdt fail error:" + e.getMessage());
			ads.setAdr(0);
			sendResult(false, ads);
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("NativeKit", "gdt requestTimeOut");
		ads.setAdr(0);
		sendResult(false, ads);
	}

	/**
	 * Binds one SDK ad item to its count record. Every attach and every click is passed to the SDK
	 * item, but the count report is sent only while the inherited isSendShow or isSendClick flag
	 * is true. That flag is then cleared, so later attaches or clicks on this listener send no
	 * report.
	 */
	private class AdapterListener extends AndroidNativeAdapterCountListeneParent implements
			AndroidNativeAdapterListener {
		private AdsCount adsCount;

		private GDTNativeAdDataRef ref;

		public AdapterListener(GDTNativeAdDataRef ref, AdsCount adsCount) {
			this.adsCount = adsCount;
			this.ref = ref;
		}

		@Override
		public void onAttachAdView(ViewGroup viewGroup) {
			// Exposure goes to the SDK on every attach, whatever the flag's value.
			ref.onExposured(viewGroup);
			if (isSendShow) {
				sendOnAttachAdView(adsCount);
				isSendShow = false;
			} else {
				L.d("NativeKit", "Do not send OnAttachAdView");
			}
		}

		@Override
		public void onClickAd() {
			ref.onClicked();
			if (isSendClick) {
				sendonClickAd(adsCount);
				isSendClick = false;
			} else {
				L.d("NativeKit", "Do not send onClickAd");
			}	
		}

	}
}
