/*
 * Callbacks the core gives the app layer: the result of a request round, as the ad list or an
 * error code, and a lookup of custom-event adapter classes.
 */
package com.rentatro.android.natives.listener;

import com.rentatro.android.natives.AndroidNativeAdInfo;
import com.rentatro.android.natives.adapters.AndroidCustomEventPlatformEnum;
import com.rentatro.android.natives.adapters.AndroidNativeCustomEventPlatformAdapter;

import java.util.List;

/**
 * core向上层回调的事件。
 * 
 * 
 */
public interface AndroidNativeListener {

	/**
	 * Maps a custom-event platform to the adapter class the app supplies for it; RequestController
	 * hands this listener to AdsHelper.createNativeAdapter.
	 */
	public Class<? extends AndroidNativeCustomEventPlatformAdapter>  getCustomEvemtPlatformAdapterClass(
			AndroidCustomEventPlatformEnum eventPlatformEnum);
	/**请求本地广告失败
	 * @param errorCode 请求错误码为0表示无广告
	 */
	public void onRequestNativeAdFail(int errorCode);

	/**请求本地广告成功
	 * @param nativeAdInfo
	 */
	public void onRequestNativeAdSuccess(List<AndroidNativeAdInfo> nativeAdInfo);
}
