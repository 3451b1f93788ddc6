/*
 * Callbacks for an interstitial ending, being closed, and closing itself when its countdown
 * expires.
 */
package com.rentatro.android.itl;

public interface AndroidInterstitialCloseedListener {
	
	/**
	 * 插播广告结束
	 */
	public void onInterstitialEnd();
	
	/**
	 * 插播广告关闭
	 */
	public void onInterstitialCloseed();
	
	/**
	 * 插播广告倒计时结束自动关闭
	 */
	public void onInterstitialAutomaticClosingCloseed();
	
}
