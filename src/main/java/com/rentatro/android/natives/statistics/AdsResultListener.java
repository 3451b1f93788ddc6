package com.rentatro.android.natives.statistics;

/**=================================================
 * 广告结果监听
 ==================================================*/
public abstract class AdsResultListener {
	
	/**
	 * 请求成功
	 */
	public void onRequestSuccess(AdsCount count) {

	}
	
	/**
	 * 请求失败
	 */
	public void onRequestFailure(AdsCount count) {

	}

	/**
	 * 广告展示
	 */
	public void onShowSuccess(AdsCount count){
		
	}
	
	/**
	 * 点击事件监听回调
	 */
	public void onClick(AdsCount count) {
		
	}
}
